/*
 * Robolectric tests that drive ProtocolBridgeAdapter with a different kind of wrapped target in
 * each test: content info, a network-check method channel, billing product lists and purchase
 * callbacks, billing activity results, window insets, menu callbacks, layout bounds, displays, a
 * deferred completer, a binder client call and an int set builder. Most tests pass the adapter
 * fakes built by rec. Every call on those fakes is appended to the shared log list. The tests then
 * compare the whole log, in call order, against the expected calls.
 */
package app.dispatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.FrameLayout;
import billing.ProductRequest;
import androidx.appcompat.widget.*;
import com.android.billingclient.api.*;
import io.flutter.plugin.common.*;
import java.util.*;
import viewcompat.WindowInsetsWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ProtocolBridgeUiTest {
   /**
    * Built through Robolectric's setup, so the activity is already created, started and resumed
    * when a test uses it as a Context or window host.
    */
   private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
   /**
    * JUnit makes a new instance for each test, so log starts empty every time; entries are in call
    * order, which the list assertions rely on.
    */
   private final List<Object> log = new ArrayList<>();

   /**
    * Shorthand for the two-argument constructor with 0 as the second argument, used where the test
    * does not depend on that number.
    */
   private ProtocolBridgeAdapter pba(Object target) {
      return new ProtocolBridgeAdapter(target, 0);
   }

   // records each call's arguments, or its name
   private <T> T rec(Class<T> type) {
      // The handler returns the result of log.add, which is true, so a boolean method on the fake
      // answers true and a void method ignores it. One argument is logged bare and several are
      // logged as a list, so onMenuItemSelected(0, item) appears as [0, item].
      return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> log.add(a == null ? m.getName() : a.length == 1 ? a[0] : asList(a))));
   }

   @Test
   public void contentInfoDelegates() {
      var clip = ClipData.newPlainText("l", "hi");
      var info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(1).build();
      // The single-argument constructor wraps the ContentInfo; each getter returns the builder's
      // value, and toString wraps the platform object's own text.
      var a = new ProtocolBridgeAdapter(info);
      assertEquals(asList(ContentInfo.SOURCE_CLIPBOARD, clip, 1, info, "ContentInfoCompat{" + info + "}"), asList(a.getSource(), a.getClip(), a.getFlags(), a.getContentInfo(), a.toString()));
   }

   @Test
   public void networkCheckAnswersCapabilities() {
      var cm = activity.getSystemService(ConnectivityManager.class);
      var caps = ShadowNetworkCapabilities.newInstance();
      shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
      shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
      // The shadow's active network now reports Wi-Fi with internet, and the check call turns that
      // into the list [wifi].
      shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
      var h = new ProtocolBridgeAdapter(new connectivity.ServiceHolder(cm), 23);
      var r = rec(MethodChannel.Result.class);
      // success logs its one argument, the list [wifi]. The listen call only reports
      // notImplemented, which takes no arguments and is therefore logged by its name.
      h.onMethodCall(new MethodCall("check", null), r);
      h.onMethodCall(new MethodCall("listen", null), r);
      assertEquals(asList(asList("wifi"), "notImplemented"), log);
   }

   @Test
   public void productListRulesAndPurchasesUpdate() {
      var pl = pba(null);
      var subs = new ProductRequest("subs");
      // An empty list and a list that mixes subs with inapp are both refused; subs together with
      // play_pass_subs is accepted, and that same list becomes the adapter's target.
      assertThrows(IllegalArgumentException.class, () -> pl.setProductList(new ArrayList()));
      assertThrows(IllegalArgumentException.class, () -> pl.setProductList(new ArrayList(asList(subs, new ProductRequest("inapp")))));
      var ok = new ArrayList(asList(subs, new ProductRequest("play_pass_subs")));
      pl.setProductList(ok);
      assertEquals(ok, pl.target);

      var cb = pba(new connectivity.ServiceHolder(rec(BinaryMessenger.class)));
      // A null purchase list fails before anything is sent, as the still-empty log shows.
      assertThrows(IllegalStateException.class, () -> cb.sendPurchasesUpdated(new BillingResult(1, "x"), null));
      assertTrue(log.isEmpty());
      cb.sendPurchasesUpdated(new BillingResult(7, "owned"), asList("p1"));
      // The fake messenger logs the call as a list: the channel name first, then a list whose
      // first element is the response. Code 7 arrives widened to a Long.
      var call = (List)log.get(0);
      assertTrue(((String)call.get(0)).endsWith("in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated"));
      var sent = (io.flutter.plugins.inapppurchase.PlatformPurchasesResponse)((List)call.get(1)).get(0);
      assertEquals(asList(7L, asList("p1")), asList(sent.a.a, sent.b));
   }

   @Test
   public void alternativeBillingFinishes() {
      // A ResultReceiver with a null Handler runs onReceiveResult directly inside send, so the
      // codes are already in log without pumping a looper.
      var start = new Intent().putExtra("result_receiver", new ResultReceiver(null) {
         protected void onReceiveResult(int code, Bundle data) { log.add(code); }
      });
      var bill = Robolectric.buildActivity(ProxyBillingActivityV2.class, start).setup().get();
      // RESULT_OK (-1) with RESPONSE_CODE 0 forwards 0. A cancelled result (0) with no data
      // forwards 6. After both calls the activity is finishing.
      pba(bill).onActivityResult(new activityresult.ActivityOutcome(-1, new Intent().putExtra("RESPONSE_CODE", 0)));
      pba(bill).onActivityResult(new activityresult.ActivityOutcome(0, null));
      assertEquals(asList(0, 6), log);
      assertTrue(bill.isFinishing());
   }

   @Test
   public void insetsFitMarginsAndGuard() {
      var subDecor = new FrameLayout(activity) {
         protected boolean computeFitSystemWindows(Rect inout, Rect local) { return false; }
      };
      var bar = new View(activity);
      subDecor.addView(bar, new ViewGroup.MarginLayoutParams(-1, 40));
      activity.setContentView(subDecor);
      var compat = new delegate.CompatDelegate(activity, subDecor);
      compat.actionModeView = bar;
      var win = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(3, 50, 5, 20)).build();
      // With insets of left 3, top 50, right 5 and bottom 20, the bar gets margins of top 50, left
      // 3 and right 5. A status guard 50 high appears in the first color, and the returned insets
      // have their top consumed to 0.
      var out = pba(compat).onApplyWindowInsets(subDecor, new WindowInsetsWrapper(win));
      var lp = (ViewGroup.MarginLayoutParams)bar.getLayoutParams();
      var guard = compat.statusGuard;
      assertEquals(asList(50, 3, 5, View.VISIBLE, 50, activity.getColor(2131099653)), asList(lp.topMargin, lp.leftMargin, lp.rightMargin, guard.getVisibility(), guard.getLayoutParams().height, ((ColorDrawable)guard.getBackground()).getColor()));
      assertEquals(0, out.impl.systemWindowInsets().top);

      // With overlayActionMode set, the same wrapper object is returned. The margin and guard
      // still follow the bar: a gone bar resets the top margin to 0 and hides the guard.
      compat.overlayActionMode = true;
      var in = new WindowInsetsWrapper(win);
      assertSame(in, pba(compat).onApplyWindowInsets(subDecor, in));
      bar.setVisibility(View.GONE);
      pba(compat).onApplyWindowInsets(subDecor, in);
      assertEquals(asList(0, View.GONE), asList(lp.topMargin, guard.getVisibility()));
      subDecor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      // Idling the main looper delivers the light-status-bar change before the next insets pass,
      // and that pass then gives the guard the second color.
      shadowOf(Looper.getMainLooper()).idle();
      bar.setVisibility(View.VISIBLE);
      pba(compat).onApplyWindowInsets(subDecor, in);
      assertEquals(activity.getColor(2131099654), ((ColorDrawable)guard.getBackground()).getColor());
   }

   @Test
   public void menuCallbacksPreferConsumingProvider() {
      var mv = new ActionMenuView(activity);
      var cb = pba(mv);
      var item = new RoboMenuItem(7);
      // onMenuChanged is forwarded to this recording callback, so the model becomes the first log
      // entry.
      mv.mMenuBuilderCallback = rec(menu.MenuCallback.class);
      var model = new menu.MenuModel() {};
      cb.onMenuChanged(model);
      var toolbar = new Toolbar(activity);
      mv.mOnMenuItemClickListener = new streaming.ToolbarHolder(toolbar);
      toolbar.mOnMenuItemClickListener = pba(new delegate.ToolbarBar(new delegate.WindowCallbackWrapper(rec(Window.Callback.class))));
      // With no menu providers, the selection goes through the toolbar's listener to the recorded
      // Window.Callback, which logs [0, item] and answers true through the proxy.
      assertTrue(cb.onMenuItemSelected(null, item));
      toolbar.mMenuHostHelper.mMenuProviders.add(new menuhost.ProviderEntry(() -> true));
      // A provider that returns true consumes the item first, so this second call adds nothing to
      // log, as the final two-entry assertion shows.
      assertTrue(cb.onMenuItemSelected(null, item));
      assertEquals(asList(model, asList(0, item)), log);
   }

   @Test
   public void layoutBoundsAndDisplay() {
      var host = new layout.LinearLayoutHost();
      host.parent = new FrameLayout(activity);
      host.parent.setPadding(0, 10, 0, 16);
      host.height = 500;
      var child = new View(activity);
      var lp = new layout.ItemLayoutParams(-1, 200);
      lp.topMargin = lp.bottomMargin = 4;
      lp.decorInsets.set(0, 8, 0, 8);
      host.parent.addView(child);
      child.setLayoutParams(lp);
      child.layout(0, 100, 10, 300);
      // Expected values: the child starts at 100 - 8 decor - 4 margin = 88 and ends at 300 + 8 + 4
      // = 312. The parent ends at 500 height - 16 bottom padding = 484 and starts at its 10 top
      // padding.
      var b = pba(host);
      // getChildCount is the parent's start edge
      assertEquals(asList(88, 312, 484, 10), asList(b.getChildStart(child), b.getChildEnd(child), b.getParentEnd(), b.getParentStart()));
      assertSame(child, b.getChildAt(0));

      // The callback receives one Display, which is logged bare and must be the default display.
      pba(activity.getSystemService(WindowManager.class)).updateDisplay(rec(display.DisplayCallback.class));
      assertEquals(Display.DEFAULT_DISPLAY, ((Display)log.get(0)).getDisplayId());
   }

   @Test
   public void resolveAcceptAndSetSelected() {
      var op = new deferred.DeferredOperation("op");
      var completer = rec(futures.CompleterHandle.class);
      // resolve stores the completer on the operation and returns a description built from the
      // operation's name.
      assertEquals("DeferredOperation[op]", pba(op).resolve(completer));
      assertSame(completer, op.completer);

      var client = new gmsclient.ClientImpl("svc");
      // The fake binder checks the interface token, then logs the transaction code, whether a
      // callback binder was written, the next int and the bundle's k value. The boolean and the
      // int have no separator between them, so 1:true1:v means code 1, binder present, int 1 and
      // value v.
      client.onServiceConnected(new Binder() {
         protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("svc");
            return log.add(code + ":" + (data.readStrongBinder() != null) + data.readInt() + ":" + data.readBundle(null).getString("k"));
         }
      });
      var extras = new Bundle();
      extras.putString("k", "v");
      new ProtocolBridgeAdapter(null, new gmsclient.RequestParams(extras)).accept(client, new tasks.CompletionHandle());
      assertEquals(asList("1:true1:v"), log);

      var sel = new ProtocolBridgeAdapter(0);
      // addIf adds the value only when the flag is true, so the built array holds just 3.
      sel.addIf(3, true);
      sel.addIf(5, false);
      assertArrayEquals(new int[] {3}, ((media.IntSetBuilder)sel.target).build());
   }
}
