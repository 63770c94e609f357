/*
 * Item form of the 54-slot box, whose contents live in the stack's block entity data component. On
 * the client, tooltips read that component: a grid of summed stacks while Shift is held, a slot
 * count otherwise. On the server, using the item, or right-clicking it in a slot with an empty
 * cursor, copies the component into a SimpleContainer, opens a menu on it and records the stack
 * and container per player in OPEN_CONTAINERS until saveAndClose writes the container back.
 * Right-clicking it with a carried stack inserts into that live container when this same stack is
 * the open one, and otherwise loads, fills and saves the component at once.
 */
package org.NORVERIO.advanced_shulker_box;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class AdvancedShulkerBoxItem extends BlockItem {
    
    public AdvancedShulkerBoxItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
    
    @Override
    public boolean isFoil(ItemStack stack) {
        // Returns false unconditionally, so the stack never shows the enchantment glint, whatever
        // data it holds.
        return false;
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        try {
            // 340 and 344 are the GLFW key codes for left and right Shift. The key state is polled
            // from the client window instead of being passed in, so any failure here falls to the
            // catch below and yields no image.
            boolean shiftHeld = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), 340)
                    || InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), 344);
            
            if (shiftHeld) {
                TypedEntityData<net.minecraft.world.level.block.entity.BlockEntityType<?>> typedData = 
                    stack.get(DataComponents.BLOCK_ENTITY_DATA);
                
                if (typedData != null) {
                    net.minecraft.nbt.CompoundTag tag = typedData.getUnsafe();
                    if (tag.contains("Items")) {
                        net.minecraft.nbt.ListTag listTag = tag.getListOrEmpty("Items");
                        // Stacks are decoded with the client level's registries because the item
                        // stack codec needs registry access to resolve items and components. If
                        // there is no level, the call throws and the catch below swallows it.
                        RegistryOps<Tag> registryOps = Minecraft.getInstance().level.registryAccess()
                            .createSerializationContext(NbtOps.INSTANCE);
                        
                        // Entries are keyed by the item's string form, so slots holding the same
                        // item collapse into one stack whose count is their sum, and LinkedHashMap
                        // keeps first-seen order. Example: 64 stone in slot 0 and 32 stone in slot
                        // 5 give one stone stack of 96.
                        java.util.Map<String, ItemStack> grouped = new java.util.LinkedHashMap<>();
                        for (int i = 0; i < listTag.size(); i++) {
                            net.minecraft.nbt.CompoundTag itemTag = listTag.getCompoundOrEmpty(i);
                            DataResult<ItemStack> parsed = ItemStack.CODEC.parse(registryOps, itemTag);
                            // Entries that fail to decode, or decode to an empty stack, are
                            // skipped instead of aborting the whole tooltip.
                            if (parsed.isSuccess()) {
                                ItemStack parsedStack = parsed.getOrThrow();
                                if (!parsedStack.isEmpty()) {
                                    String key = parsedStack.getItem().toString();
                                    if (grouped.containsKey(key)) {
                                        grouped.get(key).grow(parsedStack.getCount());
                                    } else {
                                        grouped.put(key, parsedStack.copy());
                                    }
                                }
                            }
                        }
                        
                        // If every entry failed to decode or was empty, no image is returned and
                        // the tooltip shows only text.
                        if (!grouped.isEmpty()) {
                            return Optional.of(new AdvancedShulkerTooltip(new ArrayList<>(grouped.values())));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Silently fail
        }
        // Reached when Shift is up, when there is no component or no Items list, or after any
        // exception above.
        return Optional.empty();
    }
    
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                 Consumer<Component> tooltipAdder, TooltipFlag flag) {
        TypedEntityData<net.minecraft.world.level.block.entity.BlockEntityType<?>> typedData = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (typedData != null) {
            net.minecraft.nbt.CompoundTag tag = typedData.getUnsafe();
            if (tag.contains("Items")) {
                net.minecraft.nbt.ListTag itemsList = tag.getListOrEmpty("Items");
                // Used slots are the number of entries in the saved Items list, shown against the
                // fixed 54. With no entries, no lines are added at all.
                int usedSlots = itemsList.size();
                
                if (usedSlots > 0) {
                    boolean shiftHeld = false;
                    // Shift detection can throw outside a normal client window. The default false
                    // then keeps the summary lines visible.
                    try {
                        shiftHeld = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), 340)
                            || InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), 344);
                    } catch (Exception e) {
                        // Silently fail
                    }
                    // While Shift is held these lines are left out, because getTooltipImage then
                    // supplies the contents grid instead.
                    if (!shiftHeld) {
                        tooltipAdder.accept(Component.literal(usedSlots + "/" + 54 + " slots used")
                            .withStyle(ChatFormatting.GRAY));
                        tooltipAdder.accept(Component.literal("Hold [Shift] for contents")
                            .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
                    }
                }
            }
        }
    }

    // --- Insert with open container ---

    private static final java.util.Map<UUID, OpenContainerData> OPEN_CONTAINERS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Tracking data for player's currently open advanced shulker box container.
     * Stored as a record so the shulker stack and container are available when saving.
     */
    public record OpenContainerData(ItemStack stack, net.minecraft.world.SimpleContainer container) {}

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack stackInSlot, ItemStack carried, 
                                            Slot slot, ClickAction action, Player player, 
                                            SlotAccess carriedAccess) {
        // Only a secondary (right) click is handled here. Returning false lets every other click
        // act normally on the slot.
        if (action != ClickAction.SECONDARY) return false;

        if (carried.isEmpty()) {
            // "Pick up" — open container menu (shulker stays in slot)
            if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
                // A player who already has a tracked container gets no second menu. Returning
                // false hands the click back, so the box can be picked up as usual.
                if (OPEN_CONTAINERS.containsKey(serverPlayer.getUUID())) {
                    // Container already tracked — no new open, allow normal picking
                    return false;
                }
                openContainer(serverPlayer, stackInSlot);
            }
            // True consumes the click, so the box stays in its slot while the menu opens.
            return true;
        } else {
            // "Place" — insert carried item into the shulker
            if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
                // A carried advanced box is refused here, and returning false leaves that click to
                // the default handling.
                if (carried.getItem() instanceof AdvancedShulkerBoxItem) return false;
                
                // Check if this container is open and use the live SimpleContainer
                OpenContainerData openData = OPEN_CONTAINERS.get(serverPlayer.getUUID());
                // This is an identity check: the live container is used only when the clicked slot
                // holds the very stack object that was opened, not merely an equal one. Writing to
                // the component in that case would be overwritten when saveAndClose later saves
                // the container over it.
                if (openData != null && openData.stack == stackInSlot) {
                    // Container open — insert into live container (no need to save now; saveAndClose does it)
                    ItemStack remaining = openData.container.addItem(carried.copy());
                    // A copy is offered, so the carried stack itself is not changed. The cursor is
                    // replaced only if at least one item went in. Example: carrying 64 with room
                    // for 10 leaves 54 on the cursor.
                    if (remaining.getCount() < carried.getCount()) {
                        // Some or all items inserted
                        carriedAccess.set(remaining.isEmpty() ? ItemStack.EMPTY : remaining);
                        serverPlayer.level().playSound((Entity) null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                                SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                } else {
                    // Container not open — fallback: insert directly into component
                    insertItem(stackInSlot, carried, serverPlayer, carriedAccess);
                }
            }
            // On the client this is reached without inserting anything, so the click is consumed
            // there while the server decides.
            return true;
        }
    }

    // --- Insert via component ---

    private static boolean canInsert(ItemStack shulker, ItemStack toInsert) {
        // Don't allow nesting another Advanced Shulker Box
        if (toInsert.getItem() instanceof AdvancedShulkerBoxItem) {
            return false;
        }
        return true;
    }

    /**
     * Fallback insertion for a box that is not the open one: it decodes the component into a fresh
     * container, adds what fits, and saves back only if something was inserted. Example: carrying
     * 20 into room for 5 inserts 5, sets the cursor to 15, rewrites the component and plays the
     * sound. With room for 0, nothing changes.
     */
    private static void insertItem(ItemStack shulker, ItemStack carried,
                                    ServerPlayer player, SlotAccess carriedAccess) {
        if (carried.getItem() instanceof AdvancedShulkerBoxItem) return;

        net.minecraft.world.SimpleContainer container = loadContainerFromStack(shulker, player);

        ItemStack remaining = container.addItem(carried.copy());
        int inserted = carried.getCount() - remaining.getCount();
        if (inserted > 0) {
            if (remaining.isEmpty()) {
                carriedAccess.set(ItemStack.EMPTY);
            } else {
                carriedAccess.set(remaining);
            }
            saveContainerToStack(container, shulker, player);
            player.level().playSound((Entity) null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 0.5f, 1.0f);
        }
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Sneaking while using the item on a block falls through to normal BlockItem placement.
        // Any other use on a block opens the box as a use in the air would, so a box is placed
        // only while sneaking.
        if (context.getPlayer() != null && context.getPlayer().isShiftKeyDown()) {
            return super.useOn(context);
        }
        return use(context.getLevel(), context.getPlayer(), context.getHand());
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server opens the menu. SUCCESS is returned on both sides so the interaction
        // ends here.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            openContainer(serverPlayer, stack);
        }
        return InteractionResult.SUCCESS;
    }

    private void openContainer(ServerPlayer player, ItemStack stack) {
        net.minecraft.world.SimpleContainer container = loadContainerFromStack(stack, player);
        // The box's own inventory slot, found by identity, is guarded so the box can't go into
        // itself.
        int slotIndex = -1;
        // Scans the whole inventory for this exact object. If nothing matches, for example when
        // the stack is not in the player's own inventory, slotIndex stays -1.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i) == stack) slotIndex = i;
        }
        final int openSlot = slotIndex;
        // The menu factory captures this container, so edits made in the menu change the same
        // object that is recorded below and later saved.
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new ProtectedShulkerMenu(id, inv, container, openSlot),
                Component.translatable("container.advanced_shulker_box")
        ));
        player.level().playSound((Entity) null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SHULKER_BOX_OPEN, SoundSource.PLAYERS, 0.5f, 1.0f);
        
        // Track open container for later save
        OPEN_CONTAINERS.put(player.getUUID(), new OpenContainerData(stack, container));
    }

    /**
     * Must run when the player's box menu closes. Until then, edits exist only in the
     * SimpleContainer and not in the stack's component.
     */
    public static void saveAndClose(ServerPlayer player) {
        // The entry is removed first, so a second call for the same player finds nothing and
        // returns without saving or playing a sound.
        OpenContainerData data = OPEN_CONTAINERS.remove(player.getUUID());
        if (data == null) return;
        
        saveContainerToStack(data.container, data.stack, player);
        player.level().playSound((Entity) null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SHULKER_BOX_CLOSE, SoundSource.PLAYERS, 0.5f, 1.0f);
    }
    
    public static net.minecraft.world.SimpleContainer loadContainerFromStack(ItemStack stack, ServerPlayer player) {
        // The container always has 54 slots. A stack without the component reads as an empty box.
        net.minecraft.world.SimpleContainer container = new net.minecraft.world.SimpleContainer(AdvancedShulkerBoxBlockEntity.SLOTS);
        TypedEntityData<net.minecraft.world.level.block.entity.BlockEntityType<?>> typedData = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (typedData != null) {
            // A throwaway block entity at the origin reuses the block entity's own loading, so
            // items are read in the same format a placed box saves.
            AdvancedShulkerBoxBlockEntity tempBE = new AdvancedShulkerBoxBlockEntity(BlockPos.ZERO, 
                AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BLOCK.get().defaultBlockState());
            typedData.loadInto(tempBE, player.registryAccess());
            for (int i = 0; i < AdvancedShulkerBoxBlockEntity.SLOTS; i++) {
                container.setItem(i, tempBE.getItemsList().get(i));
            }
        }
        return container;
    }
    
    private static void saveContainerToStack(net.minecraft.world.SimpleContainer container, 
                                              ItemStack stack, ServerPlayer player) {
        // Mirror of loadContainerFromStack: the slots are written into a temporary entity and
        // serialised with saveWithoutMetadata, whose tag carries no position or type id.
        // TypedEntityData.of then attaches the type again.
        AdvancedShulkerBoxBlockEntity tempBE = new AdvancedShulkerBoxBlockEntity(BlockPos.ZERO,
            AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BLOCK.get().defaultBlockState());
        // Iterates over the container size, which is 54 for containers built by
        // loadContainerFromStack and so matches the entity's list length.
        for (int i = 0; i < container.getContainerSize(); i++) {
            tempBE.getItemsList().set(i, container.getItem(i));
        }
        net.minecraft.nbt.CompoundTag tag = tempBE.saveWithoutMetadata(player.registryAccess());
        // Replaces the whole component, so the stack's stored contents now match the container
        // slot for slot.
        stack.set(DataComponents.BLOCK_ENTITY_DATA, 
            TypedEntityData.of((net.minecraft.world.level.block.entity.BlockEntityType<AdvancedShulkerBoxBlockEntity>) 
                AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BE.get(), tag));
    }
}
