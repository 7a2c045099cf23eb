/*
 * App store kinds with numeric codes; currentStore returns the first constant whose code is 0,
 * which with these codes is GOOGLE_PLAY.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

public enum StoreType {
	GOOGLE_PLAY(0),
	AMAZON_APP_STORE(1),
	SAMSUNG_APP_STORE(2);
	
	private final int value;
	
	private StoreType(int value) {
		this.value = value;
	}
	
	public static StoreType currentStore() {
		if (GOOGLE_PLAY.value == 0)
			return GOOGLE_PLAY;
		else if (AMAZON_APP_STORE.value == 0)
			return AMAZON_APP_STORE;
		else if (SAMSUNG_APP_STORE.value == 0)
			return SAMSUNG_APP_STORE;
		else
			return GOOGLE_PLAY;
	}
}
