/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit;

/**
 * Only a few of Bukkit's materials are listed here, each with fixed solid and occluding flags.
 * Bukkit's enum covers every block and item and also carries ids and data classes.
 */
public enum Material {
    AIR(false, false), STONE(true, true), WATER(false, false), STATIONARY_WATER(false, false),
    LADDER(false, false), VINE(false, false), WEB(false, false), WATER_LILY(false, false), SNOW(false, false),
    CARPET(false, false), DIODE_BLOCK_ON(false, false), DIODE_BLOCK_OFF(false, false), FLOWER_POT(false, false),
    ICE(true, false), PACKED_ICE(true, true), SOUL_SAND(true, true), SLIME_BLOCK(true, false),
    LEAVES(true, false), LEAVES_2(true, false),
    // the rest are solid and smaller than a full cube, so they occlude nothing
    CAULDRON, ANVIL, CHEST, TRAPPED_CHEST, ENDER_CHEST, ENCHANTMENT_TABLE, BED_BLOCK, CAKE_BLOCK,
    DAYLIGHT_DETECTOR, DAYLIGHT_DETECTOR_INVERTED, TRAP_DOOR, IRON_TRAPDOOR, ENDER_PORTAL_FRAME, HOPPER,
    BREWING_STAND, CACTUS, STEP, WOOD_STEP, STONE_SLAB2,
    WOOD_STAIRS, COBBLESTONE_STAIRS, BRICK_STAIRS, SMOOTH_STAIRS, NETHER_BRICK_STAIRS, SANDSTONE_STAIRS,
    SPRUCE_WOOD_STAIRS, BIRCH_WOOD_STAIRS, JUNGLE_WOOD_STAIRS, QUARTZ_STAIRS, ACACIA_STAIRS, DARK_OAK_STAIRS,
    RED_SANDSTONE_STAIRS, FENCE, NETHER_FENCE, SPRUCE_FENCE, BIRCH_FENCE, JUNGLE_FENCE, DARK_OAK_FENCE,
    ACACIA_FENCE, COBBLE_WALL, FENCE_GATE, SPRUCE_FENCE_GATE, BIRCH_FENCE_GATE, JUNGLE_FENCE_GATE,
    DARK_OAK_FENCE_GATE, ACACIA_FENCE_GATE;

    private final boolean solid;
    private final boolean occluding;

    Material() {
        this(true, false);
    }

    Material(boolean solid, boolean occluding) {
        this.solid = solid;
        this.occluding = occluding;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isOccluding() {
        return occluding;
    }
}
