/*
 * Stand-in for the game's native side, libgame (the cocos2d-x game itself is not rebuilt here).
 * Each Native* method that the Java side calls logs what it received through android.util.Log,
 * tag "cocos2d-x", for example "NativeNotiJSon TRACE hello".
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "com_daltavex_JSGame_SaveGameActivity.h"

static void logLine(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2d-x"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_daltavex_JSGame_SaveGameActivity_NativeNotiJSon(JNIEnv *env, jobject self, jstring action, jstring noti) {
	const char *a = action ? (*env)->GetStringUTFChars(env, action, NULL) : "null";
	const char *n = noti ? (*env)->GetStringUTFChars(env, noti, NULL) : "null";
	size_t size = strlen(a) + strlen(n) + 32;
	char *text = malloc(size);
	snprintf(text, size, "NativeNotiJSon %s %s", a, n);
	logLine(env, text);
	free(text);
	if (action) (*env)->ReleaseStringUTFChars(env, action, a);
	if (noti) (*env)->ReleaseStringUTFChars(env, noti, n);
}

JNIEXPORT void JNICALL Java_com_daltavex_JSGame_SaveGameActivity_NativeMusicResume(JNIEnv *env, jobject self) {
	logLine(env, "NativeMusicResume");
}

JNIEXPORT void JNICALL Java_com_daltavex_JSGame_SaveGameActivity_NativeMuteOn(JNIEnv *env, jobject self) {
	logLine(env, "NativeMuteOn");
}

JNIEXPORT void JNICALL Java_com_daltavex_JSGame_SaveGameActivity_NativeMuteoff(JNIEnv *env, jobject self) {
	logLine(env, "NativeMuteoff");
}
