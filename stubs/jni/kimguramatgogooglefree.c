/*
 * Stand-in for the game engine, libkimguramatgogooglefree (stubs/): it is not rebuilt here.
 * Each native method of Natives reports its call as one line on Java's System.out, its name and
 * its arguments (byte arrays by their length), and does nothing else.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define NATIVE(name) JNICALL Java_com_dorvovio_kimguramatgogooglefree_Natives_##name

static void report(JNIEnv *env, const char *format, ...)
{
	char line[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	jstring text = (*env)->NewStringUTF(env, line);
	(*env)->CallVoidMethod(env, out, println, text);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, printStream);
	(*env)->DeleteLocalRef(env, out);
	(*env)->DeleteLocalRef(env, system);
}

static jsize length(JNIEnv *env, jbyteArray bytes)
{
	return bytes == NULL ? 0 : (*env)->GetArrayLength(env, bytes);
}

void NATIVE(initializeJNIGlobalRef)(JNIEnv *env, jclass c) { report(env, "initializeJNIGlobalRef()"); }
void NATIVE(nativeInit)(JNIEnv *env, jclass c, jint w, jint h) { report(env, "nativeInit(%d, %d)", w, h); }
void NATIVE(nativeResize)(JNIEnv *env, jclass c, jint w, jint h) { report(env, "nativeResize(%d, %d)", w, h); }
void NATIVE(nativeRender)(JNIEnv *env, jclass c) { report(env, "nativeRender()"); }
void NATIVE(nativePause)(JNIEnv *env, jclass c) { report(env, "nativePause()"); }
void NATIVE(nativeResume)(JNIEnv *env, jclass c) { report(env, "nativeResume()"); }
void NATIVE(nativeDestroy)(JNIEnv *env, jclass c) { report(env, "nativeDestroy()"); }
void NATIVE(nativeReloadTexture)(JNIEnv *env, jclass c) { report(env, "nativeReloadTexture()"); }

void NATIVE(nativePurchaseState)(JNIEnv *env, jclass c, jint state, jint id)
{
	report(env, "nativePurchaseState(%d, %d)", state, id);
}

void NATIVE(nativeTouchesBegin)(JNIEnv *env, jclass c, jfloat x, jfloat y) { report(env, "nativeTouchesBegin(%g, %g)", x, y); }
void NATIVE(nativeTouchesEnd)(JNIEnv *env, jclass c, jfloat x, jfloat y) { report(env, "nativeTouchesEnd(%g, %g)", x, y); }
void NATIVE(nativeTouchesMove)(JNIEnv *env, jclass c, jfloat x, jfloat y) { report(env, "nativeTouchesMove(%g, %g)", x, y); }
void NATIVE(nativeTouchesCancel)(JNIEnv *env, jclass c, jfloat x, jfloat y) { report(env, "nativeTouchesCancel(%g, %g)", x, y); }
void NATIVE(nativeTouchesClear)(JNIEnv *env, jclass c, jfloat x, jfloat y) { report(env, "nativeTouchesClear(%g, %g)", x, y); }

void NATIVE(nativeSetPaths)(JNIEnv *env, jclass c, jstring apkPath)
{
	if (apkPath == NULL) {
		report(env, "nativeSetPaths(null)");
		return;
	}
	const char *path = (*env)->GetStringUTFChars(env, apkPath, NULL);
	report(env, "nativeSetPaths(%s)", path);
	(*env)->ReleaseStringUTFChars(env, apkPath, path);
}

void NATIVE(nativeTextEnter)(JNIEnv *env, jclass c, jint keyCode, jint action)
{
	report(env, "nativeTextEnter(%d, %d)", keyCode, action);
}

void NATIVE(nativeSetTexture)(JNIEnv *env, jclass c, jbyteArray bytes)
{
	report(env, "nativeSetTexture(%d bytes)", length(env, bytes));
}

void NATIVE(setTextureEx)(JNIEnv *env, jclass c, jbyteArray bytes, jint format, jint w, jint h)
{
	report(env, "setTextureEx(%d bytes, %d, %d, %d)", length(env, bytes), format, w, h);
}

void NATIVE(nativeSetDataForSize)(JNIEnv *env, jclass c, jbyteArray bytes)
{
	report(env, "nativeSetDataForSize(%d bytes)", length(env, bytes));
}

void NATIVE(nativeSetString)(JNIEnv *env, jclass c, jbyteArray bytes)
{
	report(env, "nativeSetString(%d bytes)", length(env, bytes));
}
