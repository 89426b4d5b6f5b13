package com.galtetix.speedyramsesfree;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
