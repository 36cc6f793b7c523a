/*
 * Part of the device stand-in (the phone's EGL): android-all's EGLContext loads native EGL, which
 * does not exist off a phone. This one hands out an EGL10 that answers every call and reports one
 * matching config, so libGDX's GL checks pass; the real GL comes from the window (device.Phone).
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig") && args[4] != null)
					((int[]) args[4])[0] = 1;
				Class<?> r = method.getReturnType();
				return r == boolean.class ? Boolean.TRUE : r == int.class ? 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
