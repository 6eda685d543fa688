/*
 * The MIDlet entry point: each start builds a fresh GameCore, which reloads the saved package,
 * attaches Download and Exit commands handled by a DownloadCommandListener, and shows it. open
 * passes an address straight to Connector.open.
 */
import java.io.IOException;
import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class MrQuyet extends MIDlet {

   public static Connection open(String address) throws IOException {
      return Connector.open(address);
   }

   protected final void startApp() {
      GameCore screen = new GameCore();
      screen.addCommand(new Command("Download", Command.SCREEN, 1));
      screen.addCommand(new Command("Exit", Command.EXIT, 1));
      screen.setCommandListener(new DownloadCommandListener(this));
      Display.getDisplay(this).setCurrent(screen);
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
   }
}
