// Stand-in for Minecraft 1.12.2's KeyBinding: a named key, held or pressed; func_74510_a is what the keyboard calls.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding
{
    private static final List<KeyBinding> KEYBIND_ARRAY = new ArrayList<>();

    private final String keyDescription;
    private final String keyCategory;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category)
    {
        this.keyDescription = description;
        this.keyCode = keyCode;
        this.keyCategory = category;
        KEYBIND_ARRAY.add(this);
    }

    /**
     * A key went down or up.
     */
    public static void func_74510_a(int keyCode, boolean pressed)
    {
        for(KeyBinding binding : KEYBIND_ARRAY)
        {
            if(binding.keyCode == keyCode && keyCode != 0)
            {
                // Unlike Minecraft, where a separate tick call adds to pressTime and this call
                // only sets the held state, this stub also counts a press here whenever a key goes
                // down while the binding was up.
                if(pressed && !binding.pressed)
                    binding.pressTime++;
                binding.pressed = pressed;
            }
        }
    }

    public boolean func_151470_d()
    {
        return this.pressed;
    }

    public boolean func_151468_f()
    {
        if(this.pressTime == 0)
            return false;
        this.pressTime--;
        return true;
    }

    public String func_151464_g()
    {
        return this.keyDescription;
    }

    public String func_151466_e()
    {
        return this.keyCategory;
    }

    public int func_151463_i()
    {
        return this.keyCode;
    }
}
