/*
 * Declares an empty class with no fields or methods.
 */
package com.galtetix.speedyramsesfree;

public class LevelIntro 
{
}
