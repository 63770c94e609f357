// Stand-in host: loads a mod as the game would and prints what it registered.
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInHost {
    /** What each registry event registered, in the order posted. */
    public static final Map<ResourceKey<?>, Map<Identifier, Object>> REGISTERED = new LinkedHashMap<>();
    /** The server player at the other end of the stand-in connection. */
    public static ServerPlayer serverPlayer;

    /** Arguments: the mod's class name, then optionally the side (CLIENT or DEDICATED_SERVER). */
    public static void main(String[] args) throws ReflectiveOperationException {
        if (args.length > 1) FMLEnvironment.dist = Dist.valueOf(args[1]);
        load(args[0]);
        REGISTERED.forEach((registry, entries) -> entries.keySet().forEach(id ->
                System.out.println(registry.location().path() + ": " + id)));
        PayloadRegistrar.SERVER_HANDLERS.keySet().forEach(type -> System.out.println("payload: " + type.id()));
        for (Object entry : REGISTERED.get(Registries.CREATIVE_MODE_TAB).values()) {
            CreativeModeTab tab = (CreativeModeTab) entry;
            System.out.println("creative tab " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem().getItem());
            tab.getDisplayItems().forEach(stack -> System.out.println("  " + stack.getItem()));
        }
    }

    /** Constructs the mod with a new mod bus, then posts the events the game posts while loading. */
    public static Object load(String modClassName) throws ReflectiveOperationException {
        Class<?> modClass = Class.forName(modClassName);
        System.out.println("loading mod " + modClass.getAnnotation(Mod.class).value() + " on " + FMLEnvironment.getDist());
        IEventBus modBus = BusBuilder.builder().build();
        Object mod = modClass.getConstructor(IEventBus.class).newInstance(modBus);
        List<ResourceKey<? extends Registry<?>>> registries = List.of(Registries.DATA_COMPONENT_TYPE, Registries.BLOCK,
                Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.RECIPE_SERIALIZER, Registries.CREATIVE_MODE_TAB);
        for (ResourceKey<? extends Registry<?>> registry : registries) {
            REGISTERED.put(registry, modBus.post(new RegisterEvent(registry)).getEntries());
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
        }
        return mod;
    }
}
