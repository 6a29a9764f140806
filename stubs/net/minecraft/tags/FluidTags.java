// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

public enum FluidTags { WATER }
