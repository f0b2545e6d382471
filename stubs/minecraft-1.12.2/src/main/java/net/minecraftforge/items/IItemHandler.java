// Stand-in for Forge 1.12.2's IItemHandler: slots that take and give item stacks.
package net.minecraftforge.items;

public interface IItemHandler
{
}
