/*
 * Reads and writes single-record RMS stores. readRecord returns record 1 of an existing store, and
 * storeByte keeps one byte as record 1 of the "nexpire" store, creating the store if needed.
 */
import javax.microedition.rms.RecordStore;

public final class RecordStoreHelper {

   public static byte[] readRecord(String name) {
      try {
         // Passing false means a missing store throws, and the catch turns that, like any other
         // failure, into null.
         RecordStore store = RecordStore.openRecordStore(name, false);
         byte[] record = store.getRecord(1);
         store.closeRecordStore();
         return record;
      } catch (Exception e) {
         return null;
      }
   }

   public static void storeByte(int value) {
      byte[] bytes;
      (bytes = new byte[1])[0] = (byte)value;
      byte[] data = bytes;
      String name = "nexpire";

      try {
         RecordStore store = RecordStore.openRecordStore(name, true);
         // Overwrites record 1 once it exists, so the store holds one record; a fresh store gets
         // ID 1 from addRecord.
         if(store.getNumRecords() > 0) {
            store.setRecord(1, data, 0, data.length);
         } else {
            store.addRecord(data, 0, data.length);
         }

         store.closeRecordStore();
      } catch (Exception e) {
         ;
      }

   }
}
