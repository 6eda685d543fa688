/*
 * Runs the MIDlet headlessly in MicroEmulator and routes every sms connection to one Mockito mock
 * that also serves as the text message, so each test can make sending fail or succeed. Tests press
 * keys or fire commands, then poll static GameCore fields until the expected effect appears,
 * relying on the JUnit timeout to end a test whose effect never comes.
 */
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import java.io.IOException;
import javax.microedition.io.Connection;
import javax.microedition.lcdui.*;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.junit.*;
import org.microemu.*;
import org.microemu.app.Headless;
import org.microemu.app.ui.*;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public final class MrQuyetTest {
   // Stand-in for the premium SMS billing service: unpaid unless a test pays
   private static final MessageConnection sms = mock(MessageConnection.class, withSettings().extraInterfaces(TextMessage.class));
   /**
    * Volatile because the emulator's message listener writes it on another thread while the test
    * loop polls it.
    */
   private static volatile String request = "";
   private MrQuyet midlet;
   private GameCore screen;

   @Before
   public final void start() throws Exception {
      // The emulator starts once and later tests reuse the running MIDlet, so static GameCore
      // state carries over between tests.
      if(!(MIDletBridge.getCurrentMIDlet() instanceof MrQuyet)) {
         Headless.main(new String[] {"--usesystemclassloader", "MrQuyet"});
      }
      this.midlet = (MrQuyet)MIDletBridge.getCurrentMIDlet();
      while(!(Display.getDisplay(this.midlet).getCurrent() instanceof GameCore)) {
         Thread.sleep(9);
      }
      this.screen = (GameCore)Display.getDisplay(this.midlet).getCurrent();
      // Clears the previous test's stubs and calls; by default every send throws IOException,
      // which counts as unpaid.
      reset(sms);
      // Returning the mock itself lets address and payload be verified on sms.
      when(sms.newMessage("text")).thenReturn((TextMessage)sms);
      doThrow(new IOException()).when(sms).send(any());
      ImplFactory.registerGCF("sms", new ConnectorAdapter() {
         public Connection open(String name, int mode, boolean timeouts) {
            return sms;
         }
      });
   }

   @Test(timeout = 9000)
   public final void paidKeysGrantAndSave() throws Exception {
      doNothing().when(sms).send(any());
      this.screen.keyPressed(50);
      while(GameCore.itemCounts[1] != 50) {
         Thread.sleep(9);
      }
      verify((TextMessage)sms).setAddress("sms://8785");
      verify((TextMessage)sms).setPayloadText("MRQ 2");
      verify(sms).send((TextMessage)sms);
      this.screen.keyPressed(48);
      // After key 48 the status must reach 5, then key 55 must produce the stored record.
      while(GameCore.smsStatus != 5) {
         Thread.sleep(9);
      }
      this.screen.keyPressed(55);
      while(RecordStoreHelper.readRecord("nexpire") == null) {
         Thread.sleep(9);
      }
      // Clearing the field and starting again builds a new GameCore, whose constructor must read
      // package 1 back.
      GameCore.unlockedPackage = 0;
      this.midlet.startApp();
      assertEquals(1, GameCore.unlockedPackage);
      assertNull(RecordStoreHelper.readRecord("never"));
   }

   @Test(timeout = 9000)
   public final void unpaidKeysGrantNothing() throws Exception {
      // With sends failing, the status becomes 6 and the state stays at 3.
      GameCore.gameState = 3;
      this.screen.keyPressed(48);
      while(GameCore.smsStatus != 6) {
         Thread.sleep(9);
      }
      assertEquals(3, GameCore.gameState);
      this.screen.keyPressed(53);
      while(GameCore.nextScreen != 3) {
         Thread.sleep(9);
      }
      assertEquals(7, GameCore.gameState);
      assertEquals(0, GameCore.itemCounts[4]);
      // Key 35 is not a digit; on the message screen any key returns to nextScreen at once.
      this.screen.keyPressed(35);
      assertEquals(3, GameCore.gameState);
   }

   @Test(timeout = 9000)
   public final void downloadAndExit() throws Exception {
      Message.addListener(new MessageListener() {
         public void showMessage(int level, String title, String text, Throwable e) {
            request = text;
         }
      });
      DisplayAccess display = MIDletBridge.getMIDletAccess(this.midlet).getDisplayAccess();
      display.commandAction(new Command("Download", 1, 1), this.screen);
      while(!request.contains("http://gamesite.example/")) {
         Thread.sleep(9);
      }
      // Command type 7 is Command.EXIT, after which another MIDlet must be current.
      display.commandAction(new Command("Exit", 7, 1), this.screen);
      assertNotSame(this.midlet, MIDletBridge.getCurrentMIDlet());
   }
}
