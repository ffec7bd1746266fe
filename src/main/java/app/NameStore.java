/*
 * Reads and deletes entries in the FlagGame record store, opening and closing the store inside
 * each operation so that no handle stays open between calls.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Keeps the names of finished countries in the record store, one UTF string per record.
 */
public final class NameStore {
	RecordStore	store;
	String		storeName	= "FlagGame";
	/**
	 * names[i] and ids[i] describe the same record; loadRecords rebuilds both in enumeration
	 * order.
	 */
	public String names[];
	public int ids[];

	/**
	 * Opening with create set to true makes sure the store exists for later calls; it is closed
	 * straight away.
	 */
	public NameStore() {
			try {
				store = RecordStore.openRecordStore(storeName, true);
				store.closeRecordStore();
			} catch (Exception ex) {
				System.out.println("Exception in Open RecordStore.");
			}
	}
	public final void loadRecords(){
		
		int noOfRec=0;
		try{
			
			// The count comes from its own open and close of the store, before this one.
			noOfRec = countRecords();
			store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration rt;
			rt = store.enumerateRecords(null, null, true);
			names = null;
			ids = null;
			// Both arrays are sized from the earlier count, so they assume the store does not
			// change between the two opens.
			ids = new int [noOfRec] ;
			names = new String[noOfRec];
			int i=0;
			while (rt.hasNextElement()) {
				int id = rt.nextRecordId();
				ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(id));
				DataInputStream dais = new DataInputStream(bais);
				ids[i] = id;
				names[i] = dais.readUTF();
				i++;
				
			}
			rt.destroy();
			store.closeRecordStore();
		}catch(Exception ex){
			// After a failure the arrays may be only partly filled, with the remaining slots still
			// null or zero.
			System.out.println("Exception in reading record into RMS."+ex);
		}
	}
	
	/**
	 * Does nothing when no record has the given id.
	 */
	public final void deleteRecord(int id){
		try{
			store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration rt = store.enumerateRecords(null, null, true);
			if(rt.numRecords() > 0){
				while(rt.hasNextElement()){
					int recId = rt.nextRecordId();
					if(id == recId){
						store.deleteRecord(recId);
					}
				}
			}
			rt.destroy();
			store.closeRecordStore();
		}catch(Exception ex){
			System.out.println("Exception in deleting record into RMS.");
		}
	}
	private int countRecords(){
	
		int noOfRec=0;
		try{
			
			store = RecordStore.openRecordStore(storeName, true);
			noOfRec = store.getNumRecords();
			store.closeRecordStore();
		}catch(Exception ex){}
		
		// Returns zero when the store cannot be opened.
		return noOfRec;
	}

}
