/*
 * Stand-in for the outside ad service, which cannot be had here: no banner is ever fetched, so
 * bannerImage stays null and the app shows its own footer and sends the advert to its social page.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdManager
{
    public static Image bannerImage;

    public AdManager(MIDlet midlet, String token)
    {
    }

    /** Would show the fetched advert; with no banner the app never calls it. */
    public void show()
    {
    }
}
