// Stand-in for the EaseUI map screen (Baidu map service, which cannot be had): it answers with the device's last
// known location, its coordinates as the address; with no known location it answers without an address.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Locale;

public class EaseBaiduMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        Intent data = new Intent();
        if (last != null) {
            data.putExtra("latitude", last.getLatitude());
            data.putExtra("longitude", last.getLongitude());
            data.putExtra("address", String.format(Locale.US, "%.6f, %.6f", last.getLatitude(), last.getLongitude()));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
