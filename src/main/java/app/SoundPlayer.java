/*
 * Plays three one-shot WAV sounds from the /Sounds resources through MMAPI players. The
 * constructor creates and prefetches all three. Each play method stops its own player and calls
 * releasePlayers, which stops and deallocates all three; the requested player is then prefetched
 * again, rewound and started. Starting any sound therefore cuts off whichever sound was playing.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Manages the game's sound players.
 */
final class SoundPlayer implements PlayerListener{
	
	/**
	 * Created in the constructor and reused by the play methods, which create a player again only
	 * if it is still null.
	 */
	private Player levelSound, fillSound,tapSound;
	
	
	/**
	 * Prepares the sound players for use.
	 *
	 * @param midlet the running midlet
	 */
	public SoundPlayer(StartMidlet midlet) {
		try {
		String	audioType="audio/x-wav";

		

				// createPlayer throws on a missing or unreadable resource, and the catch then
				// skips the rest of the setup.
				levelSound = Manager.createPlayer(getClass()
						.getResourceAsStream("/Sounds/Level Complete.wav"),
						audioType);
				fillSound = Manager.createPlayer(getClass()
						.getResourceAsStream("/Sounds/Fill color.wav"),
						audioType);
				tapSound = Manager.createPlayer(getClass()
						.getResourceAsStream("/Sounds/Tap.wav"),
						audioType);
				
				
				if (levelSound != null) {
					levelSound.setLoopCount(1);
					levelSound.addPlayerListener(this);
					levelSound.realize();
					levelSound.prefetch();
					
				}
				
				if(fillSound != null){
					fillSound.setLoopCount(1);
					fillSound.addPlayerListener(this);
					fillSound.realize();
					fillSound.prefetch();
				}
				// The early return skips only the tap player's setup; the other two are already
				// prepared.
				if (tapSound == null) {
					return;
				}
				tapSound.setLoopCount(1);
				tapSound.addPlayerListener(this);
				tapSound.realize();
				tapSound.prefetch();


		} catch (Exception e) {
			System.out.println("MediaException in load sound on emulator==>"+e);
		}

	}
	
	public final void playFillSound() {
		try {
			
			// Deallocating a player returns it to the realized state, so the realize call below
			// does nothing and prefetch acquires the resources again.
			if(fillSound != null){
				fillSound.stop();
				releasePlayers();
			}
			try {
			String	audioType="audio/x-wav";


				if (fillSound == null) {
					fillSound = Manager.createPlayer(getClass()
							.getResourceAsStream("/Sounds/Fill color.wav"),
							audioType);
				}

				if (fillSound == null) {
					return;
				}
				fillSound.setLoopCount(1);
				fillSound.addPlayerListener(this);
				fillSound.realize();
				fillSound.prefetch();
				// Rewinding to zero makes each call play from the start.
				fillSound.setMediaTime(0);
				fillSound.start();

			} catch (Exception e) {
				System.out.println("MediaException in load sound on emulator==>"+e);
			}

		} catch (Exception ex) {
			System.out.println("play ex ==> in smash sound " + ex);
		}

	}
	
	
	public final void playLevelSound() {
		try {
			
			if(levelSound != null){
				levelSound.stop();
				releasePlayers();
			}
			try {
			String	audioType="audio/x-wav";


				if (levelSound == null) {
					levelSound = Manager.createPlayer(getClass()
							.getResourceAsStream("/Sounds/Level Complete.wav"),
							audioType);
				}

				if (levelSound == null) {
					return;
				}
				levelSound.setLoopCount(1);
				levelSound.addPlayerListener(this);
				levelSound.realize();
				levelSound.prefetch();
				levelSound.setMediaTime(0);
				levelSound.start();

			} catch (Exception e) {
				System.out.println("MediaException in load sound on emulator==>"+e);
			}

		} catch (Exception ex) {
			System.out.println("play ex ==> in smash sound " + ex);
		}

	}
	
	
	
	
	public final void playTapSound() {
		try {
			if(tapSound != null){
				tapSound.stop();
				releasePlayers();
			}
			try {
			String	audioType="audio/x-wav";

				if (tapSound == null) {
					tapSound = Manager.createPlayer(getClass()
							.getResourceAsStream("/Sounds/Tap.wav"),
							audioType);
				}

				if (tapSound == null) {
					return;
				}
				tapSound.setLoopCount(1);
				tapSound.addPlayerListener(this);
				tapSound.realize();
				tapSound.prefetch();
				tapSound.setMediaTime(0);
				tapSound.start();

			} catch (Exception e) {
				System.out.println("MediaException in load sound on emulator==>"+e);
			}

		} catch (Exception ex) {
			System.out.println("play ex ==> in smash sound " + ex);
		}

	}
	
	
	

	/**
	 * Stops players in the order fill, level, tap; if one is null its call throws, and the catch
	 * skips the players after it.
	 */
	private void releasePlayers(){
		try{
			fillSound.stop();
			fillSound.deallocate();
			levelSound.stop();
			levelSound.deallocate();
			tapSound.stop();
			tapSound.deallocate();
			
		}catch(Exception ex){
			System.out.println("stop ex==> "+ex);
		}
	}

	/**
	 * Registered on every player, but takes no action on any event.
	 */
	public final void playerUpdate(Player player, String event, Object data) {
		
	}

	
	
	

}
