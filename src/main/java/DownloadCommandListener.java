/*
 * Handles commands from a MIDlet screen. A command labelled "Download" asks the platform to open a
 * web address, and any other command ends the MIDlet.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

final class DownloadCommandListener implements CommandListener {
   private final MIDlet midlet;

   DownloadCommandListener(MIDlet midlet) {
      this.midlet = midlet;
   }

   public final void commandAction(Command command, Displayable displayable) {
      // Commands are matched by label text, so any command whose label differs falls into the exit
      // branch.
      if(command.getLabel().equals("Download")) {
         try {
            this.midlet.platformRequest("http://gamesite.example/");
         } catch (ConnectionNotFoundException e) {
         }
      } else {
         this.midlet.notifyDestroyed();
      }

   }
}
