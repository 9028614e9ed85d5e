/*
 * Drives the module the way the runtime would. Before each test, the application and module start,
 * the native library loads through the bootstrap, a Rhino context is entered and a scope binds the
 * module as tilist. After each test the context is exited and the bindings are disposed, so each
 * test starts with no registered prototypes. Tests evaluate script source in that scope, open the
 * resulting view in a fresh Robolectric activity and check the native ListView's rows, footer,
 * colours and events.
 */
package com.dorridex.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.KrollRuntime;
import org.appcelerator.titanium.TiApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The module as the runtime joins it: started, bootstrapped, and driven by scripts (example/app.js among them). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TiApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiTableViewProxyTest {
	// Colours of example/images, read at (5, 20) of each image.
	private static final String ATTENDING = "ff2e9e44", NON_ATTENDING = "ffc62828", FOLLOW = "ff1565c0", INVITE = "ffef6c00";

	private KrollModule module;
	private Context cx;
	/**
	 * Replaced by tests that bootstrap again, because a scope exports only the bindings that were
	 * registered when it was made.
	 */
	private ScriptableObject scope;

	@Before
	public void start() throws Exception {
		module = KrollRuntime.start((TiApplication) RuntimeEnvironment.getApplication(), TilistModule.class);
		KrollRuntime.bootstrap("target/libtilist.so", new TilistBootstrap());
		cx = Context.enter();
		scope = KrollRuntime.scope(cx, "tilist", module);
	}

	@After
	public void stop() throws Exception {
		// Exit pairs with the enter in start. Dispose empties the registry, so the next test's
		// bootstrap registers its binding once rather than twice.
		Context.exit();
		KrollGeneratedBindings.dispose();
	}

	private Object eval(String source) {
		// The source name and line number only show up in script error messages.
		return cx.evaluateString(scope, source, "test", 1, null);
	}

	/** The example app's view, whose four rows are set and whose footer is shown before it exists. */
	private Object app() throws Exception {
		return KrollRuntime.run(cx, scope, new File("example/app.js"));
	}

	private static ListView open(Object view) {
		// Each call builds a new activity and asks the proxy for a new native view, so opening the
		// same proxy twice gives two separate ListViews.
		return (ListView) KrollRuntime.open(Robolectric.buildActivity(Activity.class).setup().get(), view);
	}

	/** The row at the position, once the list has laid out its rows. */
	private static RelativeLayout row(ListView list, int position) {
		// Idling the main looper lets the list lay out its children. Child indexes match row
		// positions only while the list shows its first row at the top.
		shadowOf(Looper.getMainLooper()).idle();
		return (RelativeLayout) list.getChildAt(position);
	}

	/** A row's label, then its button and image where they show, each by the colour of what it draws. */
	private static String describe(ListView list, int position) {
		RelativeLayout row = row(list, position);
		// Reads the row's children by index, in the order label, button, image.
		Button button = (Button) row.getChildAt(1);
		ImageView image = (ImageView) row.getChildAt(2);
		return ((TextView) row.getChildAt(0)).getText()
				+ (button.getVisibility() == View.VISIBLE ? " button " + colour(button.getBackground()) : "")
				+ (image.getVisibility() == View.VISIBLE ? " image " + colour(image.getDrawable()) : "");
	}

	private static String colour(Drawable drawable) {
		// Gives the pixel as ARGB hex; an opaque pixel has the top byte 0xff, so toHexString gives
		// all eight digits, as in ff2e9e44.
		return Integer.toHexString(((BitmapDrawable) drawable).getBitmap().getPixel(5, 20));
	}

	@Test
	public void appStartCallsOnAppCreateThenCreatesTheModule() {
		// Entry 0 is the onAppCreate log because start calls onAppCreate before it constructs the
		// module.
		assertEquals("inside onAppCreate", ShadowLog.getLogsForTag("TilistModule").get(0).msg);
		assertTrue(module instanceof TilistModule);
	}

	@Test
	public void scriptCallsReachTheModule() {
		// The getter still gives "hello world" after the assignment, while the setter's log line
		// carries the value it was given.
		assertEquals("hello world, hello world", Context.toString(eval("tilist.exampleProp = 'set'; tilist.example() + ', ' + tilist.exampleProp")));
		assertTrue(ShadowLog.getLogsForTag("TilistModule").stream().anyMatch(log -> log.msg.equals("set example property: set")));
	}

	@Test
	public void bootstrapRegistersTheBindingThatScriptsCreateListViewsWith() throws Exception {
		// With the registry emptied, a scope built now has no LiTableViewProxy. Only a scope built
		// after the next bootstrap sees it.
		KrollGeneratedBindings.dispose();
		scope = KrollRuntime.scope(cx, "tilist", module);
		assertEquals("undefined", eval("typeof LiTableViewProxy"));
		KrollRuntime.bootstrap("target/libtilist.so", new TilistBootstrap());
		scope = KrollRuntime.scope(cx, "tilist", module);
		assertEquals(true, eval("new LiTableViewProxy({}) instanceof LiTableViewProxy"));
	}

	@Test
	public void viewIsAListOfTheRowsWithTheFooter() throws Exception {
		ListView list = open(app());
		assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof MyBeanBasicAdapter);
		// getCount includes footer views. The example shows its footer, so a count of 5 minus 1
		// footer leaves 4 rows.
		assertEquals(4, list.getCount() - list.getFooterViewsCount());
		assertEquals(60, row(list, 0).getHeight());
	}

	@Test
	public void rowsShowTheNameAndTheImageOrButtonOfTheirTypeInAnyCase() throws Exception {
		ListView list = open(app());
		assertEquals("Ann image " + ATTENDING, describe(list, 0));
		assertEquals("Bob button " + FOLLOW, describe(list, 1));
		assertEquals("Cy button " + INVITE, describe(list, 2));
		assertEquals("Di image " + NON_ATTENDING, describe(list, 3));
		// The mixed-case types NonAttending and INVITE must still choose the image and the button.
		eval("view.setData([{name: 'Eve', type: 'NonAttending'}, {name: 'Fay', type: 'INVITE'}])");
		assertEquals("Eve image " + NON_ATTENDING, describe(list, 0));
		assertEquals("Fay button " + INVITE, describe(list, 1));
		assertEquals(2, list.getCount() - list.getFooterViewsCount());
	}

	@Test
	public void footerIsHiddenUntilShownAndShowsAndHidesBeforeAndAfterTheViewExists() throws Exception {
		// A view that got no showFooter call opens with no footer.
		assertEquals(0, open(eval("new LiTableViewProxy({})")).getFooterViewsCount());
		ListView list = open(app());
		assertEquals(1, list.getFooterViewsCount());
		eval("view.hideFooter()");
		assertEquals(0, list.getFooterViewsCount());
		eval("view.showFooter()");
		assertEquals(1, list.getFooterViewsCount());
		eval("view.hideFooter()");
		// The footer is hidden while a view exists; opening the proxy again builds a new list from
		// the stored state, which also has no footer.
		assertEquals(0, open(eval("view")).getFooterViewsCount());
	}

	@Test
	public void tappingAButtonReachesTheListenerAndAFollowRowTurnsNonAttending() throws Exception {
		ListView list = open(app());
		eval("var tapped; view.addEventListener('btnClicked', function (e) { tapped = e.name + ' ' + e.type; })");
		// Child 1 is the row's button. Tapping the follow row turns it into a non-attending image,
		// while the invite row keeps its button.
		row(list, 1).getChildAt(1).performClick();
		assertEquals("Bob follow", Context.toString(eval("tapped")));
		assertEquals("Bob image " + NON_ATTENDING, describe(list, 1));
		row(list, 2).getChildAt(1).performClick();
		assertEquals("Cy invite", Context.toString(eval("tapped")));
		assertEquals("Cy button " + INVITE, describe(list, 2));
	}

	@Test
	public void rowBackgroundIsTheImageExceptWhenPressed() throws Exception {
		Drawable background = row(open(app()), 0).getBackground();
		assertEquals("ffe6eef5", colour(background.getCurrent()));
		// The pressed state should switch the background from the image to a plain colour.
		background.setState(new int[] {android.R.attr.state_window_focused, android.R.attr.state_enabled, android.R.attr.state_pressed});
		assertTrue(background.getCurrent() instanceof ColorDrawable);
	}

	@Test
	public void onlyTheFourNamesResolveAndBadCallsAreScriptErrors() {
		// error returns 'none' when the function does not throw, and otherwise the exception's
		// text.
		eval("var v = new LiTableViewProxy({}); function error(f) { try { f(); return 'none'; } catch (e) { return String(e); } }");
		assertEquals("function function function true", Context.toString(eval(
				"typeof v.showFooter + ' ' + typeof v.hideFooter + ' ' + typeof v.setData + ' ' + (v.constructor === LiTableViewProxy)")));
		// Names one letter off resolve to undefined, so the lookup matches whole names only.
		assertEquals("undefined undefined undefined undefined undefined", Context.toString(eval(
				"typeof v.showFootex + ' ' + typeof v.hideFootex + ' ' + typeof v.xhowFooter + ' ' + typeof v.setDatx + ' ' + typeof v.constructox")));
		assertTrue(Context.toString(eval("error(function () { v.setData(); })")).contains("Expected 1 but got 0"));
		// Calling showFooter with an object that is not a LiTableViewProxy must throw rather than
		// return.
		assertNotEquals("none", eval("error(function () { v.showFooter.call({}); })"));
	}

	@Test
	public void disposeDropsTheSharedPrototype() throws Exception {
		// The bootstrap in start made the shared prototype, and dispose resets it to null.
		assertNotNull(LiTableViewProxyPrototype.getProxyPrototype());
		KrollGeneratedBindings.dispose();
		assertNull(LiTableViewProxyPrototype.getProxyPrototype());
	}
}
