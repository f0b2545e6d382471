// Stand-in for Forge 1.12.2's IModelState: a marker.
package net.minecraftforge.common.model;

public interface IModelState {}
