// Stand-in for NeoForge's Dist, not NeoForge's code: which side the game runs as.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT }
