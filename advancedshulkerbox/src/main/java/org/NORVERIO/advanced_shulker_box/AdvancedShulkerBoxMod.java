/*
 * Registers the mod's blocks, items, shared block entity type, creative tab, open-marker data
 * component and upgrade recipe serializer, and sets up two server-bound packet handlers. Static
 * fields fill the deferred registers with suppliers, and the constructor then attaches each
 * register to the mod bus so those suppliers can resolve. A plain box and one box per dye colour
 * share a single block entity type. On the server, the packet handlers look up a box by inventory
 * slot and either open it or push the cursor stack into it through the item's load and save
 * helpers.
 */
package org.NORVERIO.advanced_shulker_box;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The annotation value ties this class to the mod id, and the loader constructs it with the mod
 * event bus.
 */
@Mod(AdvancedShulkerBoxMod.MODID)
public class AdvancedShulkerBoxMod {
    /**
     * Namespace of every id registered here, and also of the payload registrar.
     */
    public static final String MODID = "advanced_shulker_box";

    /**
     * These registers only collect entries; their suppliers resolve after the registers are
     * attached to the mod bus in the constructor.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);
    /**
     * Unit carries no value, only presence. The component is persistent and network-synced, so the
     * marker travels with the stack into saves and to the client.
     */
    public static final Supplier<DataComponentType<Unit>> OPEN_MARKER =
            DATA_COMPONENTS.register("open_marker", () ->
                    DataComponentType.<Unit>builder()
                            .persistent(Unit.CODEC)
                            .networkSynchronized(StreamCodec.unit(Unit.INSTANCE))
                            .build());

    /**
     * The supplier hands back the shared static ShulkerUpgradeRecipe.SERIALIZER instead of
     * building a new serializer.
     */
    public static final Supplier<RecipeSerializer<ShulkerUpgradeRecipe>>
            SHULKER_UPGRADE_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("shulker_upgrade", () -> ShulkerUpgradeRecipe.SERIALIZER);

    /**
     * The plain box passes null as its colour, while the dyed boxes below pass their DyeColor with
     * otherwise identical properties.
     */
    public static final Supplier<Block> ADVANCED_SHULKER_BOX_BLOCK =
            BLOCKS.register("advanced_shulker_box",
                    () -> new AdvancedShulkerBoxBlock(null,
                    BlockBehaviour.Properties.of()
                            .strength(2.0f)
                            .dynamicShape()
                            .noOcclusion()
                            .setId(net.minecraft.resources.ResourceKey.create(
                                    Registries.BLOCK,
                                    net.minecraft.resources.Identifier.fromNamespaceAndPath(
                                            MODID,
                                            "advanced_shulker_box")))));

    /**
     * A stack size of one means the contents saved on a stack belong to exactly one box. The id
     * given to setId repeats the registered name, so the properties carry the same key as the
     * entry.
     */
    public static final Supplier<Item> ADVANCED_SHULKER_BOX_ITEM =
            ITEMS.register("advanced_shulker_box",
                    () -> new AdvancedShulkerBoxItem(ADVANCED_SHULKER_BOX_BLOCK.get(),
                            new Item.Properties()
                                    .stacksTo(1)
                                    .setId(net.minecraft.resources.ResourceKey.create(
                                            Registries.ITEM,
                                            net.minecraft.resources.Identifier.fromNamespaceAndPath(
                                                    MODID,
                                                    "advanced_shulker_box")))));
    /**
     * Filled in the static block below. HashMap iteration order is undefined, so code that needs
     * colour order walks DyeColor.values() instead.
     */
    public static final java.util.Map<net.minecraft.world.item.DyeColor,
            Supplier<Block>> COLORED_BLOCKS = new java.util.HashMap<>();

    public static final java.util.Map<net.minecraft.world.item.DyeColor,
            Supplier<Item>> COLORED_ITEMS = new java.util.HashMap<>();

    static {
        // One block and one item per dye colour, named for example "red_advanced_shulker_box".
        for (net.minecraft.world.item.DyeColor color : net.minecraft.world.item.DyeColor.values()) {
            // Each name is used both as the registry path and for setId, so a block and its item
            // share an id.
            String name = color.getName() + "_advanced_shulker_box";
            // The block for a colour is stored under that colour so the item supplier can find it
            // by the same key.
            COLORED_BLOCKS.put(color, BLOCKS.register(name,
                    () -> new AdvancedShulkerBoxBlock(color,
                            BlockBehaviour.Properties.of()
                                    .strength(2.0f)
                                    .dynamicShape()
                                    .noOcclusion()
                                    .setId(net.minecraft.resources.ResourceKey.create(
                                            Registries.BLOCK,
                                            net.minecraft.resources.Identifier.fromNamespaceAndPath(MODID, name))))));
            // COLORED_BLOCKS.get(color).get() runs only when the item is built. By then the loop
            // has stored the block supplier and the block registry has resolved it.
            COLORED_ITEMS.put(color, ITEMS.register(name,
                    () -> new AdvancedShulkerBoxItem(COLORED_BLOCKS.get(color).get(),
                            new Item.Properties()
                                    .stacksTo(1)
                                    .setId(net.minecraft.resources.ResourceKey.create(
                                            Registries.ITEM,
                                            net.minecraft.resources.Identifier.fromNamespaceAndPath(MODID, name))))));
        }
    }

    /**
     * One block entity type serves the plain box and every coloured box.
     */
    public static final Supplier<BlockEntityType<AdvancedShulkerBoxBlockEntity>> ADVANCED_SHULKER_BOX_BE =
            BLOCK_ENTITIES.register("advanced_shulker_box",
                    () -> {
                        // The valid-block set is built lazily, after all boxes are registered.
                        Set<Block> allBlocks = new HashSet<>();
                        allBlocks.add(ADVANCED_SHULKER_BOX_BLOCK.get());
                        for (Supplier<Block> b : COLORED_BLOCKS.values()) {
                            allBlocks.add(b.get());
                        }
                        // AdvancedShulkerBoxBlockEntity::new is the factory called with a position
                        // and state. It has the same shape as the temporary block entities the
                        // item builds at BlockPos.ZERO to read and write contents.
                        return new BlockEntityType<>(AdvancedShulkerBoxBlockEntity::new, allBlocks);
                    });

    /**
     * withTabsBefore(COMBAT) puts this tab after the combat tab. The icon is a supplier, so the
     * item is looked up only when the icon is drawn.
     */
    public static final Supplier<CreativeModeTab> TAB = CREATIVE_TABS.register("tab",
            () -> CreativeModeTab.builder()
                    .title(net.minecraft.network.chat.Component.translatable("itemGroup.advanced_shulker_box"))
                    .withTabsBefore(net.minecraft.world.item.CreativeModeTabs.COMBAT)
                    .icon(() -> ADVANCED_SHULKER_BOX_ITEM.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // The plain box comes first, then coloured boxes in DyeColor order.
                        output.accept(ADVANCED_SHULKER_BOX_ITEM.get());
                        // Iterating the enum rather than COLORED_ITEMS keeps the tab order fixed.
                        for (net.minecraft.world.item.DyeColor color :
                                net.minecraft.world.item.DyeColor.values()) {
                            output.accept(COLORED_ITEMS.get(color).get());
                        }
                    })
                    .build());

    /**
     * Every deferred register must be attached to the mod bus here, in the constructor, so its
     * entries are registered.
     */
    public AdvancedShulkerBoxMod(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        DATA_COMPONENTS.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);

        // ClientEvents is registered on the game bus on both sides, unlike the two client-only
        // classes below.
        NeoForge.EVENT_BUS.register(ClientEvents.class);

        // Client-only handlers are registered only on the physical client, so a dedicated server
        // never loads them.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            NeoForge.EVENT_BUS.register(ClientScreenEvents.class);
            modEventBus.register(ClientModEvents.class);
        }
        // registerPayloads runs when the mod bus fires the payload registration event.
        modEventBus.addListener(this::registerPayloads);
    }

    /**
     * Both handlers take a slot index in the player's own inventory and act on the live stack in
     * that slot.
     */
    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server must use the same version string here for these payloads.
        PayloadRegistrar registrar = event.registrar(MODID).versioned("1");

        registrar.playToServer(
                OpenShulkerPayload.TYPE,
                OpenShulkerPayload.STREAM_CODEC,
                (payload, context) -> {
                    // Handlers registered with playToServer run for the sending player on the
                    // server.
                    ServerPlayer serverPlayer = (ServerPlayer) context.player();
                    // Comes from the client packet and is not trusted until the range check below.
                    int slotIndex = payload.slotIndex();
                    // The slot index comes from the client, so it is bounds-checked before use. An
                    // out-of-range index is ignored without a reply.
                    if (slotIndex < 0 || slotIndex >= serverPlayer.getInventory().getContainerSize()) return;
                    // The stack object itself, not a copy, is passed on. openContainer can then
                    // find its slot by identity, and saveAndClose later writes into the stack that
                    // is still in the inventory.
                    ItemStack stack = serverPlayer.getInventory().getItem(slotIndex);
                    // Opens only if that slot really holds an advanced box.
                    if (stack.getItem() instanceof AdvancedShulkerBoxItem item) {
                        item.openContainer(serverPlayer, stack);
                    }
                }
        );

        registrar.playToServer(
                InsertIntoShulkerPayload.TYPE,
                InsertIntoShulkerPayload.STREAM_CODEC,
                (payload, context) -> {
                    ServerPlayer serverPlayer = (ServerPlayer) context.player();
                    int slotIndex = payload.slotIndex();
                    if (slotIndex < 0 || slotIndex >= serverPlayer.getInventory().getContainerSize()) return;
                    // Re-checked on the server, because the client only names a slot.
                    ItemStack shulkerStack = serverPlayer.getInventory().getItem(slotIndex);
                    if (!(shulkerStack.getItem() instanceof AdvancedShulkerBoxItem)) return;
                    // The cursor stack belongs to whichever menu the player has open.
                    ItemStack carried = serverPlayer.containerMenu.getCarried();
                    // Only a non-empty cursor stack that is not itself a box is inserted.
                    if (!carried.isEmpty() && !(carried.getItem() instanceof AdvancedShulkerBoxItem)) {
                        // A fresh 54-slot container is loaded from the stack's saved data, and a
                        // copy of the cursor is added so the real cursor is untouched until the
                        // result is known. addItem returns what did not fit. For example, 64
                        // cobblestone into a box with room for 40 leaves 24, and 24 < 64 passes
                        // the check below.
                        SimpleContainer container = AdvancedShulkerBoxItem.loadContainerFromStack(shulkerStack, serverPlayer);
                        ItemStack remaining = container.addItem(carried.copy());
                        // The cursor and the box's saved data change only when at least one item
                        // fits.
                        if (remaining.getCount() < carried.getCount()) {
                            // A remainder of zero becomes ItemStack.EMPTY, so the cursor is left
                            // clear rather than holding a zero-count stack.
                            serverPlayer.containerMenu.setCarried(remaining.isEmpty() ? ItemStack.EMPTY : remaining);
                            // This writes BLOCK_ENTITY_DATA onto the stack in the inventory slot
                            // and removes its CONTAINER component.
                            AdvancedShulkerBoxItem.saveContainerToStack(container, shulkerStack, serverPlayer);
                            // Passing a null player sends the sound to every nearby listener,
                            // including the sender.
                            serverPlayer.level().playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                                    net.minecraft.sounds.SoundEvents.BUNDLE_INSERT,
                                    net.minecraft.sounds.SoundSource.PLAYERS, 0.5f, 1.0f);
                        }
                    }
                }
        );
    }
}
