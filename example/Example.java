// The example: does the runtime's part for the module under Robolectric. It starts the application
// and the module, bootstraps, runs a script (-Dscript, default example/app.js), puts the view that the
// script returns in a window, writes a PNG picture of that window and shuts the runtime down.
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.dorridex.listview.TilistBootstrap;
import com.dorridex.listview.TilistModule;
import java.io.File;
import java.io.FileOutputStream;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.KrollRuntime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = TiApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {
	@Test
	public void run() throws Exception {
		KrollModule module = KrollRuntime.start((TiApplication) RuntimeEnvironment.getApplication(), TilistModule.class);
		// Bootstrap comes before any scope is made: a scope exports only the bindings registered
		// by then, so the script could not create LiTableViewProxy otherwise.
		KrollRuntime.bootstrap("target/libtilist.so", new TilistBootstrap());
		// Entered here and left at shutdown; a Rhino context belongs to the thread that entered
		// it.
		Context cx = Context.enter();
		// Animations off, as for a still picture: the footer's spinner then draws its static mark.
		ValueAnimator.setDurationScale(0);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		KrollRuntime.open(activity, KrollRuntime.run(cx, KrollRuntime.scope(cx, "tilist", module), new File(System.getProperty("script", "example/app.js"))));
		View window = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// Measured and laid out by hand at the display's size, which is also the bitmap's size, so
		// the draw below fills the whole picture.
		window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, width, height);
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File png = new File("target/example.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window: " + png.getAbsolutePath());
		Context.exit();
		KrollGeneratedBindings.dispose();
	}
}
