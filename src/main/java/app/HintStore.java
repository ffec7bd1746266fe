/*
 * Persists pairs of a boolean and an int as records in the RMS store "FlagGameHints". Each method
 * opens the store itself and closes it before returning, so no store stays open between calls.
 * loadRecords fills the public values array and the private flags and recordIds arrays from all
 * records, and clearRecords uses recordIds to delete every record. Failures are printed and
 * swallowed rather than thrown.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public  final class HintStore{
	
    private RecordStore store;
    private String storeName = "FlagGameHints";
    public  int[] values;
    private boolean[] flags;
    private int[] recordIds;
   
    public HintStore() {
        
        try{ 
                   // Opening with create set to true makes sure the store exists; it is closed
                   // again at once.
                   store     = RecordStore.openRecordStore( storeName, true );
                   store.closeRecordStore();
        }catch(Exception e){System.out.println("Exception in Open RecordStore."); }
    }
    
    
      
    /**
     * Every call appends a new record, so saving the same value twice leaves two records.
     */
    public final void saveHint( boolean flag, int value ) { 
        try{ 
               store     = RecordStore.openRecordStore( storeName, true );
               ByteArrayOutputStream bos = new ByteArrayOutputStream();
               DataOutputStream dos      = new DataOutputStream( bos );
               // Each record is one boolean byte followed by a four-byte big-endian int, the
               // layout loadRecords reads back.
               dos.writeBoolean(flag);
               dos.writeInt( value );
               
                dos.flush();
             
               byte b[] = bos.toByteArray();
               store.addRecord(b, 0, b.length);           
             
               bos.reset();
               bos.close();
               dos.close();           
               store.closeRecordStore();
        
          }catch (Exception ex) {  System.out.println("Exception in saving record into RMS."); }
       
    }   
      
    public final void loadRecords() {
           try {
                        // The count is taken before the enumeration and sizes all three arrays, so
                        // index i follows the enumeration order of the records.
                        int count = this.countRecords();
                        store           = RecordStore.openRecordStore(this.storeName, true);                             
                        // No filter or comparator is given, so every record is visited, in
                        // whatever order the store's enumeration yields.
                        RecordEnumeration re = store.enumerateRecords(null, null, true); 
                       
                        ByteArrayInputStream bis;
                        DataInputStream dis;
                                                
                       
                        int i = 0;                       
             
                        values = null;
                        flags = null;
                        recordIds = null;
                                                 
                        recordIds = new int[count];                        
                        values = new int[count]; 
                        flags = new boolean[count];
                                  
                        while (re.hasNextElement()) {
                           int id  = re.nextRecordId();
                           bis = new ByteArrayInputStream(store.getRecord(id));
                           dis = new DataInputStream(bis);                           
                           
                           recordIds[i]      = id;
                           // Fields are read in the order saveHint wrote them: flag first, then
                           // value.
                           flags[i]          = dis.readBoolean();
                           values[i]         = dis.readInt();                           
                           i ++;
                        }
                        
                        re.destroy();
                        store.closeRecordStore();                      
                    
            } catch (Exception e) {System.out.println("Exception in reading record into RMS."+e);}
    }
    
  public final void clearRecords() {
      
    	 // Reloading first makes recordIds list every current record id.
    	 this.loadRecords();
       
    	 // Each id gets its own open, enumeration and close; with ids 1, 2 and 3 stored, three
    	 // passes run and each deletes one record.
    	 for(int j=0;j<recordIds.length;j++){
    	    int recordId = recordIds[j];  
    	    	 try{ 
                   store     = RecordStore.openRecordStore( storeName, true );                    
                  
                   RecordEnumeration re = store.enumerateRecords(null, null, true); 
                   if(re.numRecords()>0)
                   while (re.hasNextElement()) {                      
                      int id  = re.nextRecordId();                       
                      if(recordId==id) store.deleteRecord(id);                 
                      
                   }        
                   re.destroy();
                   store.closeRecordStore();
                
                  }catch(Exception e){System.out.println("Exception in deleting record into RMS.");}
      }
   }
   
   /**
    * Returns 0 when the store cannot be opened or read.
    */
   private int  countRecords(){
        
       try{  store     = RecordStore.openRecordStore( storeName, true );
          int count = store.getNumRecords();
          store.closeRecordStore();
          return count;
          
       }catch(Exception e){return 0; }  
   
    } 
}
