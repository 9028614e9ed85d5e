/* Native half of TilistBootstrap: sets the module up by creating its script binding, whose first
   instance registers itself with KrollGeneratedBindings. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dorridex_listview_TilistBootstrap_nativeBootstrap(JNIEnv *env, jobject bootstrap)
{
	jclass binding = (*env)->FindClass(env, "com/dorridex/listview/LiTableViewProxyPrototype");
	if (binding != NULL) {
		(*env)->NewObject(env, binding, (*env)->GetMethodID(env, binding, "<init>", "()V"));
	}
}
