/*
 * Keeps the player's stored settings in one process-wide instance backed by SharedPreferences:
 * unlocked birds and maps, four best scores, an online score, the chosen bird and map, and flags.
 * The constructor loads every value, and each public setter changes memory only when the value
 * differs or improves, then marks that field dirty and enqueues the shared SettingsSaveTask. That
 * task's saveAll writes only dirty fields and clears their flags. Each array has four entries, and
 * lists are stored as colon-separated strings.
 */
package com.cydevia.running;

import android.content.SharedPreferences;
import android.util.Log;

import com.cydevia.core.MaskedCounter;
import com.cydevia.core.Task;
import com.cydevia.core.TaskQueue;

public class GameSettings {
	
	/**
	 * The arrays and counters are created before loadAll because the load methods write into them.
	 */
	private GameSettings(SharedPreferences pref) {
		this.preferences = pref;

		this.birdUnlocked = new boolean[4];
		this.mapUnlocked = new boolean[4];

		bestScores = new MaskedCounter[4];

		for (int i = 0; i < 4; ++i) {
			bestScores[i] = new MaskedCounter();
		}

		onlineScore = new MaskedCounter();

		loadAll();
		
		this.saveTask = new SettingsSaveTask(this);
		
		logState();
	}

	private void loadMaps() {
		// "1" unlocks and anything else locks; "1:1" unlocks maps 0 and 1, leaves 2 and 3 locked,
		// and entries past the fourth are ignored.
		String maps = this.preferences.getString("Maps", "1:0:0:0");

		String[] items = maps.split(":");

		for (int i = 0; i < 4 && i < items.length; ++i) {
			if (items[i].equals("1"))
				this.mapUnlocked[i] = true;
			else
				this.mapUnlocked[i] = false;
		}

		for (int i = items.length; i < 4; ++i) {
			this.mapUnlocked[i] = false;
		}
	}

	private void loadBestScores() {
		String scores = this.preferences.getString("BestScore", "0:0:0:0:0");

		String[] items = scores.split(":");

		// scores are kept negated in the preferences
		for (int i = 0; i < 4 && i < items.length; ++i) {
			// A stored "-120" gives 120; a non-numeric entry makes parseLong throw
			// NumberFormatException and ends construction.
			this.bestScores[i].setValue(-Long.parseLong(items[i]));
		}

		for (int i = items.length; i < 4; ++i) {
			this.bestScores[i].setValue(0);
		}
	}

	/**
	 * pref is used only by the call that creates the instance; later calls return that instance
	 * until clearInstance.
	 */
	public static GameSettings getInstance(SharedPreferences pref) {
		if (instance == null) {
			instance = new GameSettings(pref);
		}

		return instance;
	}
	
	public static void clearInstance() {
		// The next getInstance builds a new instance and reloads from the preferences.
		instance = null;
	}

	public static GameSettings peekInstance() {
		return instance;
	}
	
	private void saveOnlineScore() {
		if (onlineScoreDirty) {
			// The flag is cleared before writing, and commit writes synchronously on the calling
			// thread; the other save methods follow the same pattern.
			onlineScoreDirty = false;
			
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putLong("OnlineScore", onlineScore.getValue());
			editor.commit();
		}
	}
	
	private void saveOnlineMaps() {
		if (onlineMapsDirty) {
			onlineMapsDirty = false;
			
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putBoolean("OnlineMaps", onlineMaps);
			editor.commit();
		}
	}

	private void saveGooglePlaySignIn() {
		if (this.signInDirty) {
			this.signInDirty = false;
			
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putBoolean("GooglePlaySignIn", this.googlePlaySignIn);
			editor.commit();
		}
	}

	private void saveSoundEffect() {
		if (this.soundEffectDirty) {
			this.soundEffectDirty = false;
			
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putBoolean("SoundEffect", this.soundEffect);
			editor.commit();
		}
	}
	
	private void saveMapIndex() {
		if (this.mapIndexDirty) {
			this.mapIndexDirty = false;
			
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putInt("CurrMapIndex", this.mapIndex);
			editor.commit();
		}
	}

	private void saveBirdIndex() {
		if (this.birdIndexDirty) {
			this.birdIndexDirty = false;
			
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putInt("CurrBirdIndex", this.birdIndex);
			editor.commit();
		}
	}

	private void saveBirds() {
		if (this.birdsDirty) {
			this.birdsDirty = false;
			
			// Builds the same "1:0:0:0" form that loadBirds reads.
			String birds = "";

			for (int i = 0; i < 4; ++i) {
				if (i != 0) {
					birds += ":";
				}

				if (this.birdUnlocked[i])
					birds += "1";
				else
					birds += "0";
			}

			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putString("Birds", birds);
			editor.commit();
		}
	}

	private void saveMaps() {
		if (this.mapsDirty) {
			this.mapsDirty = false;
			
			String maps = "";

			for (int i = 0; i < 4; ++i) {
				if (i != 0) {
					maps += ":";
				}

				if (this.mapUnlocked[i])
					maps += "1";
				else
					maps += "0";
			}

			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putString("Maps", maps);
			editor.commit();
		}
	}

	private void saveBestScores() {
		if (this.bestScoreDirty) {
			this.bestScoreDirty = false;
			
			String scores = "";

			for (int i = 0; i < 4; ++i) {
				if (i != 0) {
					scores += ":";
				}

				// Negated back for storage, so 120 is written as "-120".
				scores += -bestScores[i].getValue();
			}

			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putString("BestScore", scores);
			editor.commit();
		}
	}

	private void loadAll() {
		loadSoundEffect();
		loadGooglePlaySignIn();
		loadBirds();
		loadMaps();
		loadBestScores();
		loadBirdIndex();
		loadMapIndex();
		loadOnlineMaps();
		loadOnlineScore();
	}
	
	private void loadOnlineScore() {
		onlineScore.setValue(preferences.getLong("OnlineScore", 0));
	}

	private void loadOnlineMaps() {
		onlineMaps = preferences.getBoolean("OnlineMaps", false);
	}
	
	private void loadSoundEffect() {
		this.soundEffect = this.preferences.getBoolean("SoundEffect", true);
	}

	private void loadGooglePlaySignIn() {
		this.googlePlaySignIn = this.preferences.getBoolean(
				"GooglePlaySignIn", false);
	}

	private void loadBirdIndex() {
		this.birdIndex = this.preferences.getInt("CurrBirdIndex", 0);
	}

	private void loadMapIndex() {
		this.mapIndex = this.preferences.getInt("CurrMapIndex", 0);
	}

	private void loadBirds() {
		String birds = this.preferences.getString("Birds", "1:0:0:0");

		String[] items = birds.split(":");

		for (int i = 0; i < 4 && i < items.length; ++i) {
			if (items[i].equals("1"))
				this.birdUnlocked[i] = true;
			else
				this.birdUnlocked[i] = false;
		}

		for (int i = items.length; i < 4; ++i) {
			this.birdUnlocked[i] = false;
		}
	}
	
	public void reportOnlineScore(long value) {
		// Only positive amounts are added; zero or negative values change nothing and queue no
		// save.
		if (value > 0) {
			this.onlineScore.addValue(value);
			this.onlineScoreDirty = true;
			
			TaskQueue.getInstance().enqueue(saveTask, true);
		}
	}
	
	public void setBestScore(long value, int index) {
		// Only a higher score replaces the stored one; an out-of-range index is ignored.
		if (index < 0 || index >= 4 || this.bestScores[index].getValue() >= value)
			return;
		
		this.bestScores[index].setValue(value);
		this.bestScoreDirty = true;
		
		TaskQueue.getInstance().enqueue(saveTask, true);
	}

	public void setGooglePlaySignIn(boolean value) {
		if (this.googlePlaySignIn != value) {
			this.googlePlaySignIn = value;
			this.signInDirty = true;
			
			TaskQueue.getInstance().enqueue(saveTask, true);
		}
	}

	public void setMapUnlocked(boolean value, int index) {
		if (index < 0 || index >= 4 || this.mapUnlocked[index] == value)
			return;
		
		this.mapUnlocked[index] = value;
		this.mapsDirty = true;
		
		TaskQueue.getInstance().enqueue(saveTask, true);
	}

	public boolean isBirdUnlocked(int index) {
		if (index >= 0 && index < 4)
			return this.birdUnlocked[index];
		else
			return false;
	}
	
	public void setOnlineMaps(boolean onlineMaps) {
		if (this.onlineMaps != onlineMaps) {
			this.onlineMaps = onlineMaps;
			this.onlineMapsDirty = true;
			
			TaskQueue.getInstance().enqueue(saveTask, true);
		}
	}

	public void setBirdUnlocked(boolean value, int index) {
		if (index < 0 || index >= 4 || this.birdUnlocked[index] == value)
			return;
		
		this.birdUnlocked[index] = value;
		this.birdsDirty = true;
		
		TaskQueue.getInstance().enqueue(saveTask, true);
	}

	public boolean isMapUnlocked(int index) {
		if (index >= 0 && index < 4)
			return this.mapUnlocked[index];
		else
			return false;
	}

	public long getBestScore(int index) {
		if (index >= 0 && index < 4)
			return this.bestScores[index].getValue();
		else
			return 0;
	}

	public void logState() {
		String text = "";
		text += "sound " + soundEffect + "\n";

		text += "google play sign in " + googlePlaySignIn + "\n";

		text += "maps info \n";

		for (int i = 0; i < 4; ++i) {
			text += " " + mapUnlocked[i];
		}

		text += "\n maps score info \n";

		for (int i = 0; i < 4; ++i) {
			text += " " + bestScores[i].getValue();
		}

		text += "\n birds info \n";

		for (int i = 0; i < 4; ++i) {
			text += " " + birdUnlocked[i];
		}

		Log.d("test", text);
	}

	public void setBirdIndex(int index) {
		// Only an unlocked bird can be chosen; a locked or out-of-range index leaves the selection
		// as it is.
		if (index < 0 || index >= 4 || !this.birdUnlocked[index])
			return;
		
		this.birdIndex = index;
		this.birdIndexDirty = true;
		
		TaskQueue.getInstance().enqueue(saveTask, true);
	}

	public boolean isGooglePlaySignIn() {
		return this.googlePlaySignIn;
	}
	
	public long getOnlineScore() {
		return this.onlineScore.getValue();
	}

	public void setMapIndex(int index) {
		if (index < 0 || index >= 4 || !this.mapUnlocked[index])
			return;
		
		this.mapIndex = index;
		this.mapIndexDirty = true;
		
		TaskQueue.getInstance().enqueue(saveTask, true);
	}
	
	public int getBirdIndex() {
		return this.birdIndex;
	}

	public int getMapIndex() {
		return this.mapIndex;
	}

	public boolean isOnlineMaps() {
		return this.onlineMaps;
	}
	
	/**
	 * Runs from SettingsSaveTask; each part commits only if its flag is set, so a run with no
	 * changes writes nothing.
	 */
	public void saveAll() {
		saveBestScores();
		saveBirds();
		saveMaps();
		saveSoundEffect();
		saveGooglePlaySignIn();
		saveBirdIndex();
		saveMapIndex();
		saveOnlineMaps();
		saveOnlineScore();
	}
	
	private static GameSettings instance = null;
	
	private boolean[] birdUnlocked;
	private boolean[] mapUnlocked;

	private int birdIndex;
	private int mapIndex;
	private boolean googlePlaySignIn;
	private boolean soundEffect;
	private boolean onlineMaps;

	private MaskedCounter[] bestScores;
	private MaskedCounter onlineScore;

	/**
	 * Setters set these flags and the save methods clear them.
	 */
	private boolean bestScoreDirty = false;
	private boolean onlineScoreDirty = false;
	private boolean birdIndexDirty = false;
	private boolean mapIndexDirty = false;
	private boolean onlineMapsDirty = false;
	private boolean mapsDirty = false;
	private boolean soundEffectDirty = false;
	private boolean signInDirty  = false;
	private boolean birdsDirty = false;

	private SharedPreferences preferences;
	
	private Task saveTask;
	
}
