/*
 * Starts MainActivity under Robolectric with a chosen intent and reads the web view's last loaded
 * URL: the server domain when there is no extra, and the given link otherwise.
 */
package it.clion.zoo360;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static String loadedUrl(Intent intent) {
        // setup() runs the lifecycle through onCreate, so the URL is already loaded when the
        // shadow is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void opensServerDomainWithoutLink() {
        assertEquals("https://localhost/", loadedUrl(new Intent()));
    }

    @Test
    public void opensTheLinkItWasGiven() {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("linkAction", "https://localhost/offers");
        assertEquals("https://localhost/offers", loadedUrl(intent));
    }
}
