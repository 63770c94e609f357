/*
 * Registers the mod's content through deferred registers: an undyed box block and item, a block
 * and item for each dye color, one block entity type shared by all those blocks, and a creative
 * tab listing them. The static initialisers only queue suppliers, and the objects are created when
 * the registers fire on the mod event bus that the constructor attaches. Suppliers look each other
 * up lazily, so the item and block entity suppliers can call get() on blocks queued before them.
 */
package org.NORVERIO.advanced_shulker_box;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(AdvancedShulkerBoxMod.MODID)
public class AdvancedShulkerBoxMod {
    public static final String MODID = "advanced_shulker_box";
    
    // Registries
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MODID);
    public static final DeferredRegister<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITIES = 
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = 
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    
    // Default Advanced Shulker Box (no dye color)
    public static final Supplier<Block> ADVANCED_SHULKER_BOX_BLOCK = BLOCKS.register("advanced_shulker_box", 
        () -> new AdvancedShulkerBoxBlock(null, 
            BlockBehaviour.Properties.of()
                .strength(2.0f)
                .dynamicShape()
                .noOcclusion()
                .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(MODID, "advanced_shulker_box")))));
    
    /**
     * Stacks to 1, so each box keeps its own block entity data component.
     */
    public static final Supplier<Item> ADVANCED_SHULKER_BOX_ITEM = ITEMS.register("advanced_shulker_box", 
        () -> new AdvancedShulkerBoxItem(ADVANCED_SHULKER_BOX_BLOCK.get(), 
            new Item.Properties()
                .stacksTo(1)
                .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "advanced_shulker_box")))));
    
    // Colored variants stored in maps
    public static final java.util.Map<DyeColor, Supplier<Block>> COLORED_BLOCKS = new java.util.HashMap<>();
    /**
     * Both maps are filled by the static block below, which runs after these fields in textual
     * order. The item supplier reads COLORED_BLOCKS only when it is called, not when it is queued.
     */
    public static final java.util.Map<DyeColor, Supplier<Item>> COLORED_ITEMS = new java.util.HashMap<>();
    
    static {
        // Register a variant for every dye color
        for (DyeColor color : DyeColor.values()) {
            // Example: DyeColor.RED gives red_advanced_shulker_box. The same name serves as the
            // block's and item's registry name and resource key.
            String name = color.getName() + "_advanced_shulker_box";
            COLORED_BLOCKS.put(color, BLOCKS.register(name, 
                () -> new AdvancedShulkerBoxBlock(color, 
                    BlockBehaviour.Properties.of()
                        .strength(2.0f)
                        .dynamicShape()
                        .noOcclusion()
                        .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(MODID, name))))));
            
            COLORED_ITEMS.put(color, ITEMS.register(name, 
                () -> new AdvancedShulkerBoxItem(COLORED_BLOCKS.get(color).get(), 
                    new Item.Properties()
                        .stacksTo(1)
                        .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, name))))));
        }
    }
    
    // Block Entity Type - registered for all Advanced Shulker Box blocks
    public static final Supplier<net.minecraft.world.level.block.entity.BlockEntityType<AdvancedShulkerBoxBlockEntity>> ADVANCED_SHULKER_BOX_BE = 
        BLOCK_ENTITIES.register("advanced_shulker_box",
            () -> {
                // Runs at registration time, after the blocks exist. The set holds the undyed
                // block plus one block per dye color, and the type accepts block entities only on
                // these blocks.
                java.util.Set<Block> allBlocks = new java.util.HashSet<>();
                allBlocks.add(ADVANCED_SHULKER_BOX_BLOCK.get());
                for (Supplier<Block> b : COLORED_BLOCKS.values()) {
                    allBlocks.add(b.get());
                }
                return new net.minecraft.world.level.block.entity.BlockEntityType<AdvancedShulkerBoxBlockEntity>(AdvancedShulkerBoxBlockEntity::new, allBlocks);
            });
    
    // Creative Tab
    public static final Supplier<CreativeModeTab> TAB = CREATIVE_TABS.register("tab", 
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.advanced_shulker_box"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> ADVANCED_SHULKER_BOX_ITEM.get().getDefaultInstance())
            .displayItems((params, output) -> {
                // Tab order is the undyed box first, then the colored boxes in DyeColor
                // declaration order.
                output.accept(ADVANCED_SHULKER_BOX_ITEM.get());
                for (DyeColor dyeColor : DyeColor.values()) {
                    output.accept(COLORED_ITEMS.get(dyeColor).get());
                }
            }).build());
    
    /**
     * The four registers must be attached here, during mod construction. A register that is never
     * attached never creates its entries, so get() on them would fail.
     */
    public AdvancedShulkerBoxMod(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        
        // Register game bus event handlers
        NeoForge.EVENT_BUS.register(ClientEvents.class);
        
        // Register mod bus event handlers. They are client-only, so a dedicated server never loads
        // them.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            modEventBus.register(ClientModEvents.class);
        }
    }
}
