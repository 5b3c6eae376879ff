// Stand-in for the game's client (not served by any registry here): the render tick counter handed to the HUD.
package net.minecraft;

public class class_9779 {
}
