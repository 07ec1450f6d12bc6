/*
 * Stand-in for the phone (the host that Android is): under Robolectric, which records but does not
 * start the activities that the app starts, this class plays the host. It starts the app's LAUNCHER
 * activity, starts the activities the app asks for, finishes them, delivers activity results, runs
 * background tasks and the main looper to idle after each command, and reads what a person sees.
 * The start command (scripts/start.sh) and the tests drive the app through it.
 */
package com.pelrator.mobile.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

public class Device {

	/** One activity of the task stack, with the request code its starter waits on (-1: none). */
	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Entry(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	private final List<Entry> stack = new ArrayList<Entry>();

	/** The last intent handed to the phone's other apps. */
	private Intent handed;

	/** Grants the manifest's permissions, sets the device's ids and launches the LAUNCHER activity. */
	public static Device launch() throws Exception {
		Device device = new Device();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			// Every permission the manifest asks for is granted at once. On a phone since Android
			// 6.0, the user grants dangerous permissions at run time and can refuse them.
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
		// Every launch gets these same fixed ids. A real phone has its own ANDROID_ID and device
		// id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		device.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		device.settle();
		return device;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent, int requestCode) throws Exception {
		if (intent.getComponent() == null
				|| !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			host(intent, requestCode);
			return;
		}
		Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null) {
			top.controller.windowFocusChanged(false).pause();
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		stack.add(new Entry(controller, requestCode));
		// A phone draws a new window's first frame before any answer its tasks wait for: until then
		// a barrier holds the messages back (the frames' asynchronous ones go by).
		int barrier = Looper.getMainLooper().getQueue().postSyncBarrier();
		try {
			controller.setup().windowFocusChanged(true);
		} finally {
			Looper.getMainLooper().getQueue().removeSyncBarrier(barrier);
		}
		if (top != null && !top.controller.get().isFinishing()) {
			top.controller.stop();
		}
	}

	/**
	 * An intent for the phone's other apps (implicit, or naming another app's activity). The gallery and the camera hand back a small picture, as
	 * a person picking or taking one does; any other (browser, share, maps) is shown by screen.
	 */
	private void host(Intent intent, int requestCode) throws Exception {
		handed = intent;
		Intent data = new Intent();
		if (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
			Uri picked = Uri.parse("content://media/external/images/media/1");
			shadowOf(current().getContentResolver()).registerInputStreamSupplier(picked,
					() -> new ByteArrayInputStream(picture()));
			data.setData(picked);
		} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
			Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (output == null) {
				data.putExtra("data", BitmapFactory.decodeByteArray(picture(), 0, picture().length));
			} else {
				FileOutputStream os = new FileOutputStream(output.getPath());
				os.write(picture());
				os.close();
			}
		} else {
			// Any other intent for another app gets no result and throws nothing. On a phone, an
			// intent with no app to take it throws ActivityNotFoundException, and the starter gets
			// a result (RESULT_CANCELED unless set) when the other activity finishes.
			return;
		}
		if (requestCode >= 0) {
			shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, data);
		}
	}

	/** The picture that the gallery and the camera hand back: a small plain JPEG. */
	private static byte[] picture() {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF4A90C2);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
		return bytes.toByteArray();
	}

	/** The address each WebView last had fetched by the phone's browser (see browse). */
	private final Map<WebView, String> pages = new WeakHashMap<WebView, String>();

	/**
	 * The phone's browser, for the shown WebViews whose page is on the API stand-in (the
	 * pelrator.api address): fetches the page the app loaded; a redirect goes to the WebView's own
	 * WebViewClient.shouldOverrideUrlLoading, and is loaded when that does not take it; a page
	 * goes to its onPageFinished. True when it fetched one.
	 */
	private boolean browse() throws Exception {
		String base = System.getProperty("pelrator.api");
		List<WebView> shown = current() == null ? new ArrayList<WebView>()
				: webViews(current().getWindow().getDecorView(), new ArrayList<WebView>());
		for (WebView view : shown) {
			String url = shadowOf(view).getLastLoadedUrl();
			if (base == null || url == null || !url.startsWith(base) || url.equals(pages.get(view))) {
				continue;
			}
			pages.put(view, url);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setInstanceFollowRedirects(false);
			String location = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
			connection.disconnect();
			WebViewClient client = shadowOf(view).getWebViewClient();
			if (location != null && (client == null || !client.shouldOverrideUrlLoading(view, location))) {
				view.loadUrl(location);
			} else if (location == null && client != null) {
				client.onPageFinished(view, url);
			}
			return true;
		}
		return false;
	}

	private static List<WebView> webViews(View v, List<WebView> found) {
		if (v instanceof WebView && v.isShown()) {
			found.add((WebView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				webViews(((ViewGroup) v).getChildAt(i), found);
			}
		}
		return found;
	}

	private Entry findEntry(Activity activity) {
		for (Entry e : stack) {
			if (e.controller.get() == activity) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Lets the phone run until nothing is left to do: background tasks finish, the main looper runs
	 * (its clock moving on as a phone's does, for delayed work, up to some seconds of quiet), and the
	 * activities the app starts or finishes are started or finished.
	 */
	public void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long quiet = 0;
		long total = 0;
		while (quiet < 3000 && total < 20000) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			Activity top = current();
			IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
			if (next != null) {
				start(next.intent, next.requestCode);
			} else if (!finishOne() && !busy && !browse()) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				if (current() != null) {
					draw(root());
				}
				quiet += 100;
				total += 100;
				continue;
			}
			quiet = 0;
			Thread.sleep(10);
		}
	}

	/** Destroys one finishing activity; when it was on top, hands its result to the one below and resumes it. */
	private boolean finishOne() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			Activity activity = e.controller.get();
			if (!activity.isFinishing()) {
				continue;
			}
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			if (wasTop) {
				e.controller.pause();
			}
			e.controller.stop().destroy();
			Activity below = current();
			if (wasTop && below != null) {
				if (e.requestCode >= 0) {
					shadowOf(below).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
							shadowOf(activity).getResultIntent());
				}
				findEntry(below).controller.restart().resume().windowFocusChanged(true);
			}
			return true;
		}
		return false;
	}

	/** The windows shown over the current activity: its own, then its dialogs and pop-ups, the topmost last. */
	private List<View> windows() {
		List<View> windows = new ArrayList<View>();
		WindowManagerGlobal global = WindowManagerGlobal.getInstance();
		for (String name : global.getViewRootNames()) {
			View root = global.getRootView(name);
			Entry owner = null;
			for (Entry e : stack) {
				owner = e.controller.get().getWindow().getDecorView() == root ? e : owner;
			}
			if (root.isShown() && (owner == null || owner.controller.get() == current())) {
				windows.add(root);
			}
		}
		return windows;
	}

	private View root() {
		List<View> windows = windows();
		return windows.isEmpty() ? current().getWindow().getDecorView() : windows.get(windows.size() - 1);
	}

	private int id(String name) {
		Activity a = current();
		int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
		return id != 0 ? id : a.getResources().getIdentifier(name, "id", "android");
	}

	/** The shown view with that id name, or else the one whose visible text is that text, or else the first of that type. */
	public View find(String what) {
		int id = id(what);
		View v = id != 0 ? find(root(), id, null, false) : null;
		v = v != null ? v : find(root(), 0, what, false);
		return v != null ? v : find(root(), 0, what, true);
	}

	private View find(View v, int id, String text, boolean byType) {
		if (!shown(v)) {
			return null;
		}
		if (byType ? v.getClass().getSimpleName().equals(text) : id != 0 ? v.getId() == id
				: v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), id, text, byType);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A finger's tap on the view: down and up at the centre of what shows of it, or, with a last word
	 * left, right, top or bottom, just inside that edge (where a field's drawable sits).
	 */
	public void tap(String what) throws Exception {
		View v = find(what);
		String edge = what.matches(".+ (left|right|top|bottom)") ? what.substring(what.lastIndexOf(' ') + 1) : null;
		v = v != null || edge == null ? v : find(what.substring(0, what.lastIndexOf(' ')));
		if (v == null) {
			throw new IllegalArgumentException("no view shown: " + what);
		}
		Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		float x = "left".equals(edge) ? r.left + 2 : "right".equals(edge) ? r.right - 3 : r.exactCenterX();
		float y = "top".equals(edge) ? r.top + 2 : "bottom".equals(edge) ? r.bottom - 3 : r.exactCenterY();
		long t = SystemClock.uptimeMillis();
		touch(v.getRootView(), t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(v.getRootView(), t, t + 50, MotionEvent.ACTION_UP, x, y);
		settle();
	}

	private static void touch(View window, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		window.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Scrolls a list to its end (or, with a last word up, to its start) step by step, as a finger does; the app's scroll listener sees each step. */
	public void scroll(String what) throws Exception {
		int way = what.endsWith(" up") ? -1 : 1;
		AbsListView list = (AbsListView) find(way < 0 ? what.substring(0, what.length() - 3) : what);
		for (int i = 0; i < 200 && list.canScrollList(way); i++) {
			list.scrollListBy(way * Math.max(1, list.getHeight() / 2));
			shadowOf(Looper.getMainLooper()).idle();
		}
		settle();
	}

	/** Pulls a view down with a finger from its top by half its height (down, moves, up), as to refresh a list. */
	public void pull(String what) throws Exception {
		View v = find(what);
		Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		drag(v.getRootView(), r.exactCenterX(), r.top + 5, r.exactCenterX(), r.top + 5 + r.height() / 2f);
		settle();
	}

	/** Swipes a pager with a finger across 60% of its width: left shows the next page, right the previous. */
	public void swipe(String what) throws Exception {
		boolean back = what.endsWith(" right");
		View v = find(what.endsWith(" right") || what.endsWith(" left") ? what.substring(0, what.lastIndexOf(' ')) : what);
		Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		float from = r.left + r.width() * (back ? 0.2f : 0.8f);
		drag(v.getRootView(), from, r.exactCenterY(), from + r.width() * (back ? 0.6f : -0.6f), r.exactCenterY());
		settle();
	}

	private static void drag(View window, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		touch(window, t, t, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 10; i++) {
			touch(window, t, t + 30 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		}
		touch(window, t, t + 330, MotionEvent.ACTION_UP, x1, y1);
	}

	/** Closes the app (its activities end, as when the phone kills it) and launches it again; its stored data stays. */
	public void relaunch() throws Exception {
		// The activities are paused, stopped and destroyed, but the JVM stays. Unlike a phone
		// killing the process, static fields and the Application object keep their state into the
		// next launch.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (i == stack.size() - 1) {
				stack.get(i).controller.pause();
			}
			stack.get(i).controller.stop().destroy();
		}
		stack.clear();
		handed = null;
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		settle();
	}

	/** A long press on the view (or the first of its parents that takes one). */
	public void hold(String what) throws Exception {
		View v = find(what);
		if (v == null) {
			throw new IllegalArgumentException("no view shown: " + what);
		}
		while (!v.isLongClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performLongClick();
		settle();
	}

	public void type(String idName, String text) throws Exception {
		EditText field = (EditText) find(idName);
		field.requestFocus();
		// The whole text is set at once, so text watchers see one change. A person typing makes
		// one change per key.
		field.setText(text);
		settle();
	}

	public void menu(String idName) throws Exception {
		shadowOf(current()).clickMenuItem(id(idName));
		settle();
	}

	public void back() throws Exception {
		// The key goes through the window as the phone's does, so an activity's onKeyDown sees it.
		View root = root();
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** The current activity, the ids, types and texts of the views shown, any dialog and the last toast. */
	public String screen() {
		StringBuilder out = new StringBuilder("activity: " + current().getClass().getName() + "\n");
		for (View window : windows()) {
			if (window != current().getWindow().getDecorView()) {
				out.append("over it:\n");
			}
			describe(window, out, 1);
		}
		if (handed != null) {
			out.append("handed to the host: ").append(handed.toUri(0)).append('\n');
		}
		out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		for (StatusBarNotification n : notifications().getActiveNotifications()) {
			out.append("notification: ").append(n.getNotification().extras.getCharSequence("android.title"))
					.append(" - ").append(n.getNotification().extras.getCharSequence("android.text")).append('\n');
		}
		return out.toString();
	}

	private static boolean shown(View v) {
		return v.isShown() && v.getGlobalVisibleRect(new Rect());
	}

	private void describe(View v, StringBuilder out, int depth) {
		if (!shown(v)) {
			return;
		}
		String name = null;
		if (v.getId() > 0) {
			try {
				name = v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				name = null;
			}
		}
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
		if (name != null || (text != null && text.length() > 0)) {
			for (int i = 0; i < depth; i++) {
				out.append("  ");
			}
			out.append(v.getClass().getSimpleName());
			if (name != null) {
				out.append(" #").append(name);
			}
			if (text != null && text.length() > 0) {
				out.append(" \"").append(text).append('"');
			}
			if (v instanceof Checkable) {
				out.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
			}
			out.append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				describe(g.getChildAt(i), out, depth + 1);
			}
		}
	}

	/** Draws a window as the phone's screen does each frame (views that animate by drawing move on). */
	private void draw(View v) {
		v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
	}

	/** Saves what the screen shows: the current activity's window with its dialogs and pop-ups over it. */
	public void shot(String file) throws Exception {
		View screen = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View window : windows()) {
			int[] at = new int[2];
			window.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			window.draw(canvas);
			canvas.restore();
		}
		FileOutputStream os = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			os.close();
		}
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * A push from Parse's server, as its push service hands it to the app: the payload (JSON, with
	 * "alert" and the app's "extra") in the "com.parse.Data" extra of a RECEIVE broadcast, which
	 * the manifest's receiver (IntentReceiver) gets.
	 */
	public void push(String json) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("com.parse.Data", json));
		settle();
	}

	/**
	 * A tap on the newest notification shown: its content intent is sent (for a push, Parse's OPEN
	 * broadcast to the same receiver) and the notification goes away, as auto-cancel does. With
	 * the app closed, the activity it starts is started here.
	 */
	public void open() throws Exception {
		StatusBarNotification[] shown = notifications().getActiveNotifications();
		if (shown.length == 0) {
			throw new IllegalStateException("no notification shown");
		}
		StatusBarNotification last = shown[shown.length - 1];
		notifications().cancel(last.getTag(), last.getId());
		last.getNotification().contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult next = current() != null ? null
				: shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
		if (next != null) {
			start(next.intent, -1);
		}
		settle();
	}

	/** Reads commands, one a line, until quit or the end of the input. */
	public void run(InputStream in, PrintStream out) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			String[] words = line.trim().split(" ", 3);
			String command = words[0];
			String arg = line.trim().contains(" ") ? line.trim().substring(command.length() + 1) : "";
			try {
				if (command.equals("quit")) {
					return;
				} else if (command.equals("relaunch")) {
					relaunch();
				} else if (command.equals("push") || command.equals("open")) {
					if (command.equals("push")) push(arg); else open();
				} else if (current() == null) {
					out.println("the app is closed");
				} else if (command.equals("tap")) {
					tap(arg);
				} else if (command.equals("hold")) {
					hold(arg);
				} else if (command.equals("type")) {
					type(words[1], words.length > 2 ? words[2] : "");
				} else if (command.equals("menu")) {
					menu(arg);
				} else if (command.equals("back")) {
					back();
				} else if (command.equals("screen")) {
					out.print(screen());
				} else if (command.equals("scroll")) {
					scroll(arg);
				} else if (command.equals("pull")) {
					pull(arg);
				} else if (command.equals("swipe")) {
					swipe(arg);
				} else if (command.equals("shot")) {
					shot(arg);
					out.println("saved " + arg);
				} else if (!command.isEmpty()) {
					out.println("commands: tap, hold, type, menu, back, scroll, pull, swipe, relaunch, screen, shot, push, open, quit");
				}
			} catch (Exception e) {
				out.println("error: " + e);
				e.printStackTrace();
			}
			out.flush();
		}
	}
}
