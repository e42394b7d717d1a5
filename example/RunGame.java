/*
 * The run: plays the host's part only (the device with a Google account and the push service,
 * the store's billing service bound to its stand-in), launches JSGameActivity under Robolectric,
 * then calls each line of the calls file as the native game would. A line is "jni_name arg...",
 * the last argument taking the rest of the line; "#" starts a comment. Every log line prints, so
 * every native notification shows.
 *   mvn -q test -Dtest=RunGame -Dcalls=example/calls.txt
 */
package com.daltavex.JSGame;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.vending.billing.StoreBillingService;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RunGame {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
		PackageInfo push = new PackageInfo();
		push.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(push);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", StoreBillingService.class.getName()), new StoreBillingService(app));
		Robolectric.buildActivity(JSGameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] words = line.split(" ", 2);
			Method call = find(words[0]);
			Class<?>[] types = call.getParameterTypes();
			String[] given = types.length == 0 ? new String[0] : (words.length > 1 ? words[1] : "").split(" ", types.length);
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String arg = i < given.length ? given[i] : "";
				args[i] = types[i] == int.class ? Integer.parseInt(arg) : arg;
			}
			System.out.println("> " + line);
			Object answer = call.invoke(null, args);
			if (call.getReturnType() != void.class) System.out.println("< " + answer);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Method find(String name) {
		for (Method method : SaveGameActivity.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method;
			}
		}
		throw new IllegalArgumentException("no such call: " + name);
	}
}
