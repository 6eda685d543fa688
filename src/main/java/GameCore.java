/*
 * A canvas that keeps the game's shared state in static fields and draws it as a status line with
 * the unlocked package and SMS status, followed by one line per item count. The constructor
 * restores the package number from a stored record and registers itself, because the static
 * repaint methods need an instance. A digit key starts a background thread that sends an SMS
 * carrying that digit and repaints when the send ends. State 7 shows the current message instead,
 * and any key leaves it for nextScreen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCore extends Canvas {
   public static int gameState;
   public static int nextScreen;
   public static int returnScreen;
   public static int smsStatus;
   public static int unlockedPackage;
   public static int[] itemCounts = new int[6];
   /**
    * Set only by the constructor; refreshState and changeState dereference it, so a GameCore must
    * be built before they are called.
    */
   private static GameCore screen;
   private static String message = "";

   GameCore() {
      byte[] record = RecordStoreHelper.readRecord("nexpire");
      if(record != null) {
         // Only the first byte of the record is used as the package number.
         unlockedPackage = record[0];
      }
      screen = this;
   }

   public static final void savePurchase() {
      RecordStoreHelper.storeByte(unlockedPackage);
   }

   public static final void refreshState() {
      screen.repaint();
   }

   public static final void changeState(int state) {
      gameState = state;
      refreshState();
   }

   public static final void showMessage(String text) {
      message = text;
   }

   public static final void onSmsSent() {
      changeState(returnScreen);
   }

   protected final void paint(Graphics g) {
      g.setColor(0xFFFFFF);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      g.setColor(0);
      Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      g.setFont(font);
      // State 7 is the message screen, where the text set by showMessage replaces the whole status
      // display.
      if(gameState == 7) {
         g.drawString(message, 0, 0, 20);
         return;
      }
      g.drawString("Package " + unlockedPackage + "  SMS " + smsStatus, 0, 0, 20);
      for(int i = 0; i < 6; ++i) {
         g.drawString("Item " + i + ": " + itemCounts[i], 0, (i + 1) * font.getHeight(), 20);
      }
   }

   protected final void keyPressed(int key) {
      if(gameState == 7) {
         changeState(nextScreen);
      } else if(key >= 48 && key <= 57) {
         // Key codes 48 to 57 are the characters 0 to 9, so key 50 gives n = 2 and the text "MRQ
         // 2".
         final int n = key - 48;
         // Saved so onSmsSent can return to the screen the key was pressed on.
         returnScreen = gameState;
         new Thread(new Runnable() {
            public final void run() {
               new SmsSendTask("sms://8785", "MRQ " + n, n).run();
               refreshState();
            }
         }).start();
      }
   }
}
