// Stand-in for Forge 1.12.2's Loader: the host's start. Loads one @Mod as FML would on the client (construct, inject
// @SidedProxy and @Mod.Instance, register @Mod.EventBusSubscriber classes, fire RegistryEvent.Register, pre-init, bake models, init,
// post-init), makes one server (worlds 0, -1, 1) and a client world with a joined player, and prints what the mod registered.
package net.minecraftforge.fml.common;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.event.FMLEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Forge's Loader is built by FML and finds every mod in the game. This one loads only the class
 * given to start, so instance() is null until start has run. It also adds helpers that Forge's
 * Loader lacks: main, tick, getServer, getServerWorld, getServerPlayer and printRegistered.
 */
public class Loader
{
    private static Loader instance;

    private final File gameDir;
    private final String modId;
    private final Object mod;
    private final MinecraftServer server = new MinecraftServer();
    private EntityPlayerMP serverPlayer;

    private Loader(Class<?> modClass, File gameDir) throws ReflectiveOperationException, IOException
    {
        this.gameDir = gameDir;
        Mod annotation = modClass.getAnnotation(Mod.class);
        if(annotation == null)
            throw new IllegalArgumentException(modClass + " has no @Mod annotation");
        this.modId = annotation.modid();
        Bootstrap.func_151354_b();
        this.mod = modClass.getDeclaredConstructor().newInstance();
        List<Class<?>> classes = findModClasses(modClass);
        for(Class<?> clazz : classes)
            this.inject(clazz);
        for(Class<?> clazz : classes)
        {
            Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
            if(subscriber != null && Arrays.asList(subscriber.value()).contains(Side.CLIENT)
                    && (subscriber.modid().isEmpty() || subscriber.modid().equals(this.modId)))
                MinecraftForge.EVENT_BUS.register(clazz);
        }
        // Only these four registries get a Register event here; Forge also fires one for each
        // other registry it holds, such as biomes, potions, enchantments and recipes.
        fireRegister("blocks", ForgeRegistries.BLOCKS);
        fireRegister("items", ForgeRegistries.ITEMS);
        fireRegister("soundevents", ForgeRegistries.SOUND_EVENTS);
        fireRegister("entities", ForgeRegistries.ENTITIES);
        this.fire(new FMLPreInitializationEvent(this.getConfigDir(), this.modId));
        MinecraftForge.EVENT_BUS.post(new ModelBakeEvent());
        this.fire(new FMLInitializationEvent());
        this.fire(new FMLPostInitializationEvent());
        this.startGame();
    }

    /**
     * Starts the mod once per JVM; later calls return the loader already started.
     */
    public static synchronized Loader start(String modClassName, File gameDir)
    {
        if(instance == null)
        {
            try
            {
                Files.createDirectories(new File(gameDir, "config").toPath());
                instance = new Loader(Class.forName(modClassName), gameDir);
            }
            catch(ReflectiveOperationException | IOException e)
            {
                throw new RuntimeException("Could not load mod " + modClassName, e);
            }
        }
        return instance;
    }

    public static Loader instance()
    {
        return instance;
    }

    /**
     * args: the @Mod class name, then optionally the game directory (default run).
     */
    public static void main(String[] args)
    {
        if(args.length < 1)
            throw new IllegalArgumentException("Usage: Loader <mod class> [game directory]");
        Loader loader = start(args[0], new File(args.length > 1 ? args[1] : "run"));
        loader.printRegistered(System.out);
    }

    public File getGameDir()
    {
        return this.gameDir;
    }

    public File getConfigDir()
    {
        return new File(this.gameDir, "config");
    }

    public Object getModInstance()
    {
        return this.mod;
    }

    public boolean isModLoaded(String modId)
    {
        // Only this mod's own id counts here; Forge also reports its built-in ids, such as
        // minecraft and forge, and every other loaded mod as loaded.
        return this.modId.equals(modId);
    }

    public MinecraftServer getServer()
    {
        return this.server;
    }

    public WorldServer getServerWorld()
    {
        return this.server.func_71218_a(0);
    }

    public EntityPlayerMP getServerPlayer()
    {
        return this.serverPlayer;
    }

    /**
     * One game tick: every server world, then the client world and its sounds.
     */
    public void tick()
    {
        for(World world : this.server.field_71305_c)
        {
            world.func_72835_b();
            world.func_72939_s();
        }
        WorldClient clientWorld = Minecraft.func_71410_x().field_71441_e;
        clientWorld.func_72835_b();
        clientWorld.func_72939_s();
        Minecraft.func_71410_x().func_147118_V().func_73660_a();
    }

    private void inject(Class<?> clazz) throws ReflectiveOperationException
    {
        for(Field field : clazz.getDeclaredFields())
        {
            if(!Modifier.isStatic(field.getModifiers()))
                continue;
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if(proxy != null)
            {
                field.setAccessible(true);
                // The clientSide class is always used, matching the fixed client side of this
                // stub; Forge loads the serverSide class on a dedicated server.
                field.set(null, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
            }
            Mod.Instance modInstance = field.getAnnotation(Mod.Instance.class);
            if(modInstance != null && (modInstance.value().isEmpty() || modInstance.value().equals(this.modId)))
            {
                field.setAccessible(true);
                field.set(null, this.mod);
            }
        }
    }

    private static <T extends IForgeRegistryEntry<T>> void fireRegister(String name, IForgeRegistry<T> registry)
    {
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(new ResourceLocation("minecraft", name), registry));
    }

    private void fire(FMLEvent event) throws ReflectiveOperationException
    {
        for(Method method : this.mod.getClass().getMethods())
        {
            if(method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0] == event.getClass())
            {
                try
                {
                    method.invoke(this.mod, event);
                }
                catch(java.lang.reflect.InvocationTargetException e)
                {
                    if(e.getCause() instanceof RuntimeException)
                        throw (RuntimeException) e.getCause();
                    throw e;
                }
            }
        }
    }

    /**
     * The server with its worlds, the client world, and one player on both sides joined by a local connection.
     */
    private void startGame()
    {
        this.server.field_71305_c = new WorldServer[]{new WorldServer(this.server, 0), new WorldServer(this.server, -1), new WorldServer(this.server, 1)};
        FMLCommonHandler.instance().setMinecraftServerInstance(this.server);
        NetworkManager[] connection = NetworkManager.createLocalPair();
        NetHandlerPlayClient clientHandler = new NetHandlerPlayClient(connection[0]);
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = new WorldClient(0);
        mc.field_71439_g = new EntityPlayerSP(mc.field_71441_e, "Player", clientHandler);
        this.serverPlayer = new EntityPlayerMP(this.getServerWorld(), "Player");
        this.serverPlayer.func_145769_d(mc.field_71439_g.func_145782_y());
        new NetHandlerPlayServer(connection[1], this.serverPlayer);
        this.getServerWorld().func_72838_d(this.serverPlayer);
        mc.field_71441_e.func_72838_d(mc.field_71439_g);
    }

    /**
     * Prints what the mod put in each registry, its tile entities, messages and key bindings.
     */
    public void printRegistered(PrintStream out)
    {
        out.println("Loaded mod " + this.modId + " (" + this.mod.getClass().getName() + ")");
        printNames(out, "blocks", ForgeRegistries.BLOCKS.getKeys());
        printNames(out, "items", ForgeRegistries.ITEMS.getKeys());
        printNames(out, "sounds", ForgeRegistries.SOUND_EVENTS.getKeys());
        printNames(out, "entities", ForgeRegistries.ENTITIES.getKeys());
        printNames(out, "tile entities", TileEntity.field_190562_f.keySet());
        out.println("  fluids: " + String.join(", ", FluidRegistry.getRegisteredFluids().keySet()));
        NetworkRegistry.INSTANCE.getChannels().forEach((name, channel) ->
                out.println("  channel " + name + ": " + channel.getMessageTypes().values().stream().map(Class::getSimpleName).collect(Collectors.joining(", "))));
        out.println("  key bindings: " + Arrays.stream(Minecraft.func_71410_x().field_71474_y.field_74324_K).map(KeyBinding::func_151464_g).collect(Collectors.joining(", ")));
    }

    private void printNames(PrintStream out, String what, Collection<ResourceLocation> names)
    {
        List<String> own = names.stream().filter(name -> name.func_110624_b().equals(this.modId)).map(ResourceLocation::toString).collect(Collectors.toList());
        out.println("  " + what + " (" + own.size() + "): " + String.join(", ", own));
    }

    private static List<Class<?>> findModClasses(Class<?> modClass) throws IOException
    {
        List<String> names = new ArrayList<>();
        try
        {
            Path source = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if(Files.isDirectory(source))
            {
                try(Stream<Path> files = Files.walk(source))
                {
                    files.filter(path -> path.toString().endsWith(".class")).forEach(path -> names.add(source.relativize(path).toString()));
                }
            }
            else
            {
                try(ZipFile jar = new ZipFile(source.toFile()))
                {
                    jar.stream().map(ZipEntry::getName).filter(name -> name.endsWith(".class")).forEach(names::add);
                }
            }
        }
        catch(URISyntaxException e)
        {
            throw new IOException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for(String name : names)
        {
            String className = name.substring(0, name.length() - 6).replace(File.separatorChar, '.').replace('/', '.');
            try
            {
                classes.add(Class.forName(className, false, modClass.getClassLoader()));
            }
            catch(ClassNotFoundException | LinkageError e)
            {
                // A class that cannot load is skipped, as FML's scan would ignore it until used.
            }
        }
        return classes;
    }
}
