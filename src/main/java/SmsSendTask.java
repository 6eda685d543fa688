/*
 * Sends one text message to a given address and, when the send succeeds, applies the result chosen
 * by the action code to static state in GameCore. Actions 1 to 6 add to item counts, 7 to 9 set
 * and save the unlocked package, and 0 sets the SMS status. On failure, action 0 sets a different
 * status, while other actions switch to state 7 and show a message.
 */
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendTask implements Runnable {
   private final String address;
   private final String payloadText;
   /**
    * Selects the result after sending; values outside 0 to 9 grant nothing.
    */
   private final int action;

   SmsSendTask(String address, String payloadText, int action) {
      this.address = address;
      this.payloadText = payloadText;
      this.action = action;
   }

   public final void run() {
      try {
         MessageConnection connection = (MessageConnection)MrQuyet.open(this.address);
         TextMessage message;
         (message = (TextMessage)connection.newMessage("text")).setAddress(this.address);
         message.setPayloadText(this.payloadText);
         connection.send(message);
         // Called before any result is applied, so it runs for every successful send, whatever the
         // action.
         GameCore.onSmsSent();
         // Grant what the sent SMS paid for
         switch(this.action) {
         case 0:
            GameCore.smsStatus = 5;
            return;
         case 1:
            GameCore.itemCounts[0] += 50;
            return;
         case 2:
            GameCore.itemCounts[1] += 50;
            return;
         case 3:
            GameCore.itemCounts[2] += 30;
            return;
         case 4:
            GameCore.itemCounts[3] += 50;
            return;
         case 5:
            GameCore.itemCounts[4] += 30;
            return;
         case 6:
            GameCore.itemCounts[5] += 50;
            return;
         case 7:
            GameCore.unlockedPackage = 1;
            // Saved and refreshed only after unlockedPackage is set, so both steps see the new
            // value.
            GameCore.savePurchase();
            GameCore.refreshState();
            return;
         case 8:
            GameCore.unlockedPackage = 2;
            GameCore.savePurchase();
            GameCore.refreshState();
            return;
         case 9:
            GameCore.unlockedPackage = 3;
            GameCore.savePurchase();
            GameCore.refreshState();
            return;
         default:
            return;
         }
      } catch (Exception e) {
         switch(this.action) {
         case 0:
            GameCore.smsStatus = 6;
            break;
         default:
            GameCore.changeState(7);
            GameCore.showMessage("Kh\u00f4ng th\u1ec3 mua. Xin h\u00e3y th\u1eed l\u1ea1i sau.");
            // Sets the screen to return to after the message, and gameState is set to 7 directly
            // after changeState(7).
            GameCore.nextScreen = GameCore.returnScreen;
            GameCore.gameState = 7;
         }

      }
   }
}
