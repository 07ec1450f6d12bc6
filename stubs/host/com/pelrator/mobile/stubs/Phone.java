/*
 * Test runner for the device stand-in. Before the app's process starts (Robolectric creates the
 * Application), the API stand-in is started (its data back to the seed for each test) and the app's
 * servers (its web API, Parse) are pointed at it on this machine. Robolectric creates the Application
 * anew for each test in one process, where a phone creates it once per process; so after each test the libraries' process-wide state
 * that MyApp.onCreate sets up (Parse) is ended, as when a phone's process dies.
 */
package com.pelrator.mobile.stubs;

import com.parse.ParseProcess;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.Sandbox;

public class Phone extends RobolectricTestRunner {

	public Phone(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		sandbox.bootstrappedClass(ParseProcess.class).getMethod("start").invoke(null);
		sandbox.bootstrappedClass(ApiServer.class).getMethod("reset").invoke(null);
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		return ProcessLifecycle.class;
	}

	public static class ProcessLifecycle extends DefaultTestLifecycle {
		@Override
		public void afterTest(Method method) {
			ParseProcess.end();
		}
	}
}
