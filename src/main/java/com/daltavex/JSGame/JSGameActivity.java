/*
 * Loads the native library "game" when the class is initialized; otherwise it is SaveGameActivity
 * unchanged.
 */
package com.daltavex.JSGame;

/*
 * The game's launcher activity: loads the native game and runs the SaveGameActivity bridge.
 */
public class JSGameActivity extends SaveGameActivity {
	static {
		System.loadLibrary("game");
	}
}
