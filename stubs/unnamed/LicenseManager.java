/*
 * Stand-in for the outside licence service, which cannot be had here. It always refuses the
 * licence: it shows that the licence was refused and starts nothing, so the game itself runs only
 * behind this check (tests call constructorMainApp() and startMainApp() themselves).
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public final class LicenseManager
{
    private MIDlet midlet;

    public LicenseManager(MIDlet midlet, String token)
    {
        this.midlet = midlet;
        Form refused = new Form("Licence");
        refused.append("The licence was refused.");
        show(refused);
    }

    /** No service screen to show here: the display goes straight back to the app. */
    public void show()
    {
        ((AppCallbacks) midlet).resumeMainApp();
    }

    public void show(Displayable displayable)
    {
        Display.getDisplay(midlet).setCurrent(displayable);
    }

    public void hide()
    {
        ((AppCallbacks) midlet).destroyApp(true);
    }
}
