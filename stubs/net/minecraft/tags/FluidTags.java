// Stand-in for Minecraft's FluidTags: the water tag.
package net.minecraft.tags;

public enum FluidTags { WATER }
