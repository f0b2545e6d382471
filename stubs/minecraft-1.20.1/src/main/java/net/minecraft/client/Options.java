// Stand-in for Minecraft 1.20.1's Options: the key bindings and settings the mod reads.
package net.minecraft.client;

/**
 * Bindings keep their default keys and nothing is read from or written to options.txt, whereas
 * Minecraft loads the player's saved settings and bindings.
 */
public class Options
{
    /** keyUp */
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    /** keyLeft */
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
    /** keyDown */
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    /** keyRight */
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
    /** keyJump */
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    /** keySprint */
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    /** keyAttack */
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", 0, "key.categories.gameplay");
    /** keyInventory */
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    /** keyHotbarSlots */
    public final KeyMapping[] f_92056_ = new KeyMapping[9];
    /** hideGui */
    public boolean f_92062_;
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public Options()
    {
        for(int i = 0; i < 9; i++)
            this.f_92056_[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory");
    }

    /** particles */
    public OptionInstance<ParticleStatus> m_231929_()
    {
        return this.particles;
    }
}
