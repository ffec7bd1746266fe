/*
 * Stores sound and music flags in the FlagGameSound record store, each record holding two
 * booleans, and loads them into static arrays that all instances share. Every operation opens and
 * closes the store itself.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SoundSettings {
	RecordStore	store;
	String		storeName	= "FlagGameSound";
	/**
	 * ids[i], soundEnabled[i] and musicEnabled[i] come from the same record, in enumeration order.
	 */
	public static int ids[];
	public static boolean soundEnabled[];
	private static boolean	musicEnabled[];

	public SoundSettings() {
			try {
				store = RecordStore.openRecordStore(storeName, true);
				store.closeRecordStore();
			} catch (Exception ex) {
				System.out.println("Exception in Open RecordStore.");
			}
	}
	public final void loadSettings(){
		
		int noOfRec=0;
		try{
			
			// The count is taken in a separate open, so the arrays assume that no records are
			// added between the count and the read.
			noOfRec = countRecords();
			store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration rt;
			rt = store.enumerateRecords(null, null, true);
			soundEnabled = null;
			musicEnabled = null;
			ids = null;
			ids = new int [noOfRec] ;
			soundEnabled = new boolean[noOfRec];
			musicEnabled = new boolean[noOfRec];
			
			int i=0;
			while (rt.hasNextElement()) {
				int id = rt.nextRecordId();
				ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(id));
				DataInputStream dais = new DataInputStream(bais);
				ids[i] = id;
				// Each record must hold the sound flag before the music flag, because they are
				// read in that order.
				soundEnabled[i] = dais.readBoolean();
				musicEnabled[i] = dais.readBoolean();
				i++;
				
			}
			rt.destroy();
			store.closeRecordStore();
		}catch(Exception ex){
			System.out.println("Exception in reading record into RMS."+ex);
		}
	}
	
	/**
	 * Leaves the store unchanged when no record has this id.
	 */
	public final void deleteSetting(int id){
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
		
		// Zero when opening the store fails.
		return noOfRec;
	}

}
