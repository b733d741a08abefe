/*
 * Stand-in: the callback interface of the outside licence and ad services, which cannot be had
 * here. It declares only the callbacks that the stand-ins in this folder call.
 */
package unnamed;

public interface AppCallbacks
{
    /** Hands the display back to the app once the service has been shown. */
    void resumeMainApp();

    /** Ends the app. */
    void destroyApp(boolean unconditional);
}
