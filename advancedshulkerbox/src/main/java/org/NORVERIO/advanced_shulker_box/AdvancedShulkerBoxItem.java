/*
 * Implements the item form of the advanced shulker box: a tooltip summary or grouped contents,
 * opening the box from the hand or by right-clicking it in a slot, and right-click insertion of
 * carried items. Contents live in the stack's block entity data component. loadContainerFromStack
 * decodes them through a temporary block entity, and saveContainerToStack writes them back the
 * same way. Opening tags the stack with a marker and records the stack and a filtered container in
 * a per-player map. saveAndClose must later take that entry out, clear the marker and write the
 * container back, and while the box is open, inserts into that same stack go into the live
 * container.
 */
package org.NORVERIO.advanced_shulker_box;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class AdvancedShulkerBoxItem extends BlockItem {
    /**
     * Marker component on a stack whose contents are open in a menu; the filtered container checks
     * it to refuse the open box. It is resolved once when the class loads, so the registry entry
     * must exist by then.
     */
    private static final DataComponentType<Unit> OPEN_MARKER = AdvancedShulkerBoxMod.OPEN_MARKER.get();

    public AdvancedShulkerBoxItem(Block block, Properties properties) {
        super(block, properties);
    }

    /**
     * Always false, so the stack never shows the enchantment glint, whatever components it
     * carries.
     */
    public boolean isFoil(ItemStack stack) {
        return false;
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        // Reads keyboard state and the client level, so it only works on the client; any
        // exception, such as a null level, falls through to an empty result.
        try {
            boolean shiftHeld = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_LSHIFT) ||
                    InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_RSHIFT);

            if (shiftHeld) {
                net.minecraft.world.item.component.TypedEntityData<?> typedData =
                        stack.get(DataComponents.BLOCK_ENTITY_DATA);

                if (typedData != null) {
                    CompoundTag tag = typedData.getUnsafe();
                    if (tag.contains("Items")) {
                        ListTag listTag = tag.getListOrEmpty("Items");
                        var registryOps = Minecraft.getInstance().level.registryAccess().createSerializationContext(
                                net.minecraft.nbt.NbtOps.INSTANCE
                        );

                        // Entries are merged by the item's string form, keeping first-seen order;
                        // the first stack of each item is copied and later counts are added to it.
                        // Example: 64 stone, 10 dirt, 32 stone gives stone 96, then dirt 10.
                        // Components other than the item are not part of the key.
                        Map<String, ItemStack> grouped = new java.util.LinkedHashMap<>();
                        for (int i = 0; i < listTag.size(); i++) {
                            CompoundTag itemTag = listTag.getCompoundOrEmpty(i);

                            // An entry that fails to decode is skipped, and the rest are still
                            // shown.
                            var parsed = ItemStack.CODEC.parse(registryOps, itemTag);
                            if (parsed.isSuccess()) {
                                ItemStack s = parsed.getOrThrow();
                                if (!s.isEmpty()) {
                                    String key = s.getItem().toString();
                                    if (grouped.containsKey(key)) {
                                        grouped.get(key).grow(s.getCount());
                                    } else {
                                        grouped.put(key, s.copy());
                                    }
                                }
                            }
                        }

                        // A box with no entries, or with only empty or undecodable ones, gets no
                        // tooltip image.
                        if (!grouped.isEmpty()) {
                            return Optional.of(new AdvancedShulkerTooltip(new ArrayList<>(grouped.values())));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return Optional.empty();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltipAdder, TooltipFlag flag) {

        net.minecraft.world.item.component.TypedEntityData<?> typedData =
                stack.get(DataComponents.BLOCK_ENTITY_DATA);

        if (typedData != null) {
            CompoundTag tag = typedData.getUnsafe();
            if (tag.contains("Items")) {
                ListTag itemsList = tag.getListOrEmpty("Items");
                // Counts entries in the stored list, not item totals; with 5 entries the first
                // line reads "5/" followed by SLOTS and " slots used".
                int usedSlots = itemsList.size();

                if (usedSlots > 0) {
                    boolean shiftHeld = false;
                    try {
                        shiftHeld = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_LSHIFT)
                                || InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_RSHIFT);
                    } catch (Exception ignored) {
                    }

                    // The summary is hidden while Shift is held, because getTooltipImage then
                    // shows the contents instead; nothing is added when the list is empty.
                    if (!shiftHeld) {
                        tooltipAdder.accept(Component.literal(usedSlots + "/" + AdvancedShulkerBoxBlockEntity.SLOTS + " slots used")
                                .withStyle(ChatFormatting.GRAY));
                        tooltipAdder.accept(Component.literal("Hold [Shift] for contents")
                                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
                    }
                }
            }
        }
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack stackInSlot,
                                            ItemStack carried, Slot slot, ClickAction action,
                                            Player player, SlotAccess carriedAccess) {

        // Only right-clicks are handled; returning false leaves every other click to the normal
        // slot behaviour.
        if (action != ClickAction.SECONDARY) return false;

        // An empty cursor opens the box from the slot. Returning true on the client as well keeps
        // the click from being treated as a pickup there.
        if (carried.isEmpty()) {
            if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
                // Close any existing open container first
                saveAndClose(serverPlayer);
                openContainer(serverPlayer, stackInSlot);
            }
            return true;
        }

        if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            // Another advanced shulker box on the cursor is left to the normal slot handling.
            if (carried.getItem() instanceof AdvancedShulkerBoxItem) return false;

            OpenContainerData openData = OPEN_CONTAINERS.get(serverPlayer.getUUID());
            // Compared by identity: if this exact stack is the one open, saveAndClose will later
            // overwrite its stored data from the live container, so the item must go into that
            // container, or the insert would be lost on close.
            if (openData != null && openData.stack == stackInSlot) {
                // addItem works on a copy and returns what did not fit; the cursor and sound
                // change only when at least one item went in.
                ItemStack remaining = openData.container.addItem(carried.copy());
                if (remaining.getCount() < carried.getCount()) {
                    carriedAccess.set(remaining.isEmpty() ? ItemStack.EMPTY : remaining);
                    serverPlayer.level().playSound((Entity) null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                            SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 0.5f, 1.0f);
                }
            } else {
                insertItem(stackInSlot, carried, serverPlayer, carriedAccess);
            }
        }

        return true;
    }

    /**
     * True for anything except another advanced shulker box item.
     */
    private static boolean canInsert(ItemStack shulker, ItemStack toInsert) {
        if (toInsert.getItem() instanceof AdvancedShulkerBoxItem) {
            return false;
        }
        return true;
    }

    /**
     * Decodes the whole stored contents, adds the carried stack and writes everything back.
     * Example: carrying 40 with room for 30 leaves 10 on the cursor and saves the box.
     */
    private static void insertItem(ItemStack shulker, ItemStack carried, ServerPlayer player,
                                   SlotAccess carriedAccess) {
        if (carried.getItem() instanceof AdvancedShulkerBoxItem) return;

        SimpleContainer container = loadContainerFromStack(shulker, player);
        ItemStack remaining = container.addItem(carried.copy());
        // A full box gives inserted 0, so the cursor, the stored data and the sound are left
        // untouched.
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
        // Sneaking while using it on a block places it as a block; otherwise the contents open as
        // when used in the air.
        if (context.getPlayer() != null && context.getPlayer().isShiftKeyDown()) {
            return super.useOn(context);
        }
        return use(context.getLevel(), context.getPlayer(), context.getHand());
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Only the server opens the menu; SUCCESS is returned on both sides.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            openContainer(serverPlayer, stack);
        }

        return InteractionResult.SUCCESS;
    }

    public void openContainer(ServerPlayer player, ItemStack stack) {
        // Finds the inventory slot by identity; it stays -1 when the stack is not in the player's
        // inventory, for example a box in a chest slot opened by right-click.
        int slotIndex = -1;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i) == stack) {
                slotIndex = i;
                break;
            }
        }
        // Copied to a final local so the menu lambda can capture it.
        final int openSlot = slotIndex;
        // Set before the contents are loaded, so this stack counts as open and the filtered
        // container refuses it.
        stack.set(OPEN_MARKER, Unit.INSTANCE);
        SimpleContainer container = loadContainerFromStack(stack, player);

        // Block the open shulker from being placed inside itself
        SimpleContainer safeContainer = new SimpleContainer(container.getContainerSize()) {
            @Override
            public boolean canPlaceItem(int index, ItemStack stack) {
                if (stack.has(OPEN_MARKER)) return false;
                return super.canPlaceItem(index, stack);
            }

            @Override
            public boolean canAddItem(ItemStack stack) {
                if (stack.has(OPEN_MARKER)) return false;
                return super.canAddItem(stack);
            }
        };

        // Moves the loaded stacks into the filtered container as the same objects, since
        // SimpleContainer.setItem stores what it is given.
        for (int i = 0; i < container.getContainerSize(); i++) {
            safeContainer.setItem(i, container.getItem(i));
        }

        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new ProtectedShulkerMenu(id, inv, safeContainer, openSlot),
                Component.translatable("container.advanced_shulker_box")
        ));

        player.level().playSound((Entity) null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SHULKER_BOX_OPEN, SoundSource.PLAYERS, 0.5f, 1.0f);

        // Registered after the menu opens; saveAndClose and the right-click insert path both look
        // it up by player UUID.
        OPEN_CONTAINERS.put(player.getUUID(), new OpenContainerData(stack, safeContainer, openSlot));
    }

    /**
     * Static, so shared by every item instance; keyed by UUID, so each player has at most one
     * entry at a time.
     */
    private static final Map<UUID, OpenContainerData> OPEN_CONTAINERS = new ConcurrentHashMap<>();

    public record OpenContainerData(ItemStack stack, SimpleContainer container, int playerSlot) {}

    /**
     * Removing the entry first makes a repeat call a no-op, with no second save or sound; clearing
     * the marker lets containers accept the stack again.
     */
    public static void saveAndClose(ServerPlayer player) {
        OpenContainerData data = OPEN_CONTAINERS.remove(player.getUUID());
        if (data == null) return;

        data.stack.remove(OPEN_MARKER);
        saveContainerToStack(data.container, data.stack, player);

        player.level().playSound((Entity) null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SHULKER_BOX_CLOSE, SoundSource.PLAYERS, 0.5f, 1.0f);
    }

    /**
     * Prefers block entity data, decoding it through a temporary block entity at the origin so
     * that class's own loading reads the items. Otherwise it copies the container component, cut
     * off after SLOTS slots. With neither, it returns an empty container.
     */
    public static SimpleContainer loadContainerFromStack(ItemStack stack, ServerPlayer player) {
        SimpleContainer container = new SimpleContainer(AdvancedShulkerBoxBlockEntity.SLOTS);

        net.minecraft.world.item.component.TypedEntityData<?> typedData =
                stack.get(DataComponents.BLOCK_ENTITY_DATA);

        if (typedData != null) {
            AdvancedShulkerBoxBlockEntity tempBE = new AdvancedShulkerBoxBlockEntity(
                    BlockPos.ZERO, AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BLOCK.get().defaultBlockState());

            // Load the NBT data into block entity
            typedData.loadInto(tempBE, player.registryAccess());

            for (int i = 0; i < AdvancedShulkerBoxBlockEntity.SLOTS; i++) {
                // Reads SLOTS entries, so the block entity's item list must be at least that long.
                container.setItem(i, tempBE.getItemsList().get(i));
            }
            return container;
        }

        ItemContainerContents containerContents = stack.get(DataComponents.CONTAINER);
        if (containerContents != null) {
            for (int i = 0; i < Math.min(containerContents.getSlots(), AdvancedShulkerBoxBlockEntity.SLOTS); i++) {
                container.setItem(i, containerContents.getStackInSlot(i));
            }
        }

        return container;
    }
    /**
     * Copies each container slot into a fresh temporary block entity, whose list must be at least
     * the container's size, and stores its saved tag as block entity data. It then removes the
     * container component so only one copy of the contents stays on the stack.
     */
    public static void saveContainerToStack(SimpleContainer container, ItemStack stack, ServerPlayer player) {
        AdvancedShulkerBoxBlockEntity tempBE = new AdvancedShulkerBoxBlockEntity(
                BlockPos.ZERO, AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BLOCK.get().defaultBlockState());

        for (int i = 0; i < container.getContainerSize(); i++) {
            tempBE.getItemsList().set(i, container.getItem(i));
        }

        CompoundTag tag = tempBE.saveWithoutMetadata(player.registryAccess());
        stack.set(DataComponents.BLOCK_ENTITY_DATA,
                net.minecraft.world.item.component.TypedEntityData.of(
                        AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BE.get(), tag));
        stack.remove(DataComponents.CONTAINER);
    }

}
