/*
 * Wraps an org.json object so reads never throw: unparseable or too-short input yields an empty
 * object, and a missing or mistyped key reads as "" or 0.
 */
package com.daltavex.JSGame;

import org.json.JSONException;
import org.json.JSONObject;

public class ZJSonObject
{
    JSONObject mJSon = null;
    
    public ZJSonObject(String json)
    {
    	String temp = json;
    	// Text under two characters, such as "", cannot hold an object, so it becomes "{}".
    	if ( json.length() < 2) {
    		temp = "{}"; 
    	}
    	
        try
        {
            mJSon = new JSONObject( temp);
        } catch ( JSONException ex)
        {
            // 해석 실패 시 빈 객체를 쓴다
            mJSon = new JSONObject();
        }
    }
    
    public String val( String key)
    {
        String ret = "";
        try
        {
            ret = mJSon.getString( key);
        } catch ( JSONException e)
        {
            
        }
        return ret;
    }
    
    public int ival( String key)
    {
    	int ret = 0;
        try
        {
            // A non-numeric value also lands in the catch and returns 0.
            ret = mJSon.getInt( key);
        } catch ( JSONException e)
        {
            
        }
        return ret;
    }
}
