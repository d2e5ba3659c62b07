package connectivity;

import android.net.NetworkCapabilities;

import java.util.ArrayList;

/** Holds the service a channel handler works with (the connectivity manager, or the messenger to Dart). */
public final class ServiceHolder {
   public final Object service;

   public ServiceHolder(Object service) {
      this.service = service;
   }

   /**
    * The connection types of a network as Dart names them: "none" without internet, else each of
    * wifi, ethernet, vpn, mobile and bluetooth that it uses, or "other" when it uses none of them.
    */
   public static ArrayList describeCapabilities(NetworkCapabilities capabilities) {
      ArrayList types = new ArrayList();
      if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
         types.add("none");
         return types;
      }
      if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
         types.add("wifi");
      }
      if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
         types.add("ethernet");
      }
      if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
         types.add("vpn");
      }
      if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
         types.add("mobile");
      }
      if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
         types.add("bluetooth");
      }
      if (types.isEmpty()) {
         types.add("other");
      }
      return types;
   }
}
