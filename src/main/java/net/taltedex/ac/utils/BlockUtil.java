package net.taltedex.ac.utils;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

/**
 * Block shapes of Minecraft 1.8 that the ground and collision checks need.
 */
public class BlockUtil {

	/**
	 * Public, and not in getRelativeBlockHeight, so a stair reads as full height there.
	 */
	public static final List<Material> stairMaterials = Arrays.asList(Material.WOOD_STAIRS, Material.COBBLESTONE_STAIRS, Material.BRICK_STAIRS, Material.SMOOTH_STAIRS, Material.NETHER_BRICK_STAIRS, Material.SANDSTONE_STAIRS, Material.SPRUCE_WOOD_STAIRS, Material.BIRCH_WOOD_STAIRS, Material.JUNGLE_WOOD_STAIRS, Material.QUARTZ_STAIRS, Material.ACACIA_STAIRS, Material.DARK_OAK_STAIRS, Material.RED_SANDSTONE_STAIRS);

	private static final List<Material> fenceMaterials = Arrays.asList(Material.FENCE, Material.NETHER_FENCE, Material.SPRUCE_FENCE, Material.BIRCH_FENCE, Material.JUNGLE_FENCE, Material.DARK_OAK_FENCE, Material.ACACIA_FENCE, Material.COBBLE_WALL, Material.FENCE_GATE, Material.SPRUCE_FENCE_GATE, Material.BIRCH_FENCE_GATE, Material.JUNGLE_FENCE_GATE, Material.DARK_OAK_FENCE_GATE, Material.ACACIA_FENCE_GATE);

	private static final List<Material> slabMaterials = Arrays.asList(Material.STEP, Material.WOOD_STEP, Material.STONE_SLAB2);

	// Full height but narrower than a block, or hollow.
	private static final List<Material> narrowMaterials = Arrays.asList(Material.CAULDRON, Material.ANVIL, Material.HOPPER, Material.BREWING_STAND, Material.CACTUS);

	public static boolean isFence(Material material) {
		return fenceMaterials.contains(material);
	}

	public static boolean isSlab(Material material) {
		return slabMaterials.contains(material);
	}

	public static boolean isNonRegularSizedBlock(Material material) {
		// True for anything lower than a full block or in narrowMaterials: a CHEST (0.875) or a
		// CAULDRON (1, narrow) is true, and STONE is false.
		return getRelativeBlockHeight(material) != 1 || narrowMaterials.contains(material);
	}

	/**
	 * The height of the block's top within its own block space: 1 for a full block, 0.5 for a bottom
	 * slab and for a fence, whose top is 1.5 high.
	 */
	public static double getRelativeBlockHeight(Material material) {
		// Tested before the switch. Only the material is read, so every slab reads 0.5 whichever
		// half it fills.
		if (isFence(material) || isSlab(material)) return 0.5;
		// Heights in sixteenths of a block: 0.0625 is 1/16, 0.1875 is 3/16 and 0.875 is 14/16;
		// 0.015625 is a quarter of 1/16.
		switch (material) {
			case WATER_LILY: return 0.015625;
			case CARPET: return 0.0625;
			case SNOW: case DIODE_BLOCK_ON: case DIODE_BLOCK_OFF: return 0.125;
			case TRAP_DOOR: case IRON_TRAPDOOR: return 0.1875;
			case DAYLIGHT_DETECTOR: case DAYLIGHT_DETECTOR_INVERTED: case FLOWER_POT: return 0.375;
			case CAKE_BLOCK: return 0.5;
			case BED_BLOCK: return 0.5625;
			case ENCHANTMENT_TABLE: return 0.75;
			case ENDER_PORTAL_FRAME: return 0.8125;
			case SOUL_SAND: case CHEST: case TRAPPED_CHEST: case ENDER_CHEST: return 0.875;
			// Every material not listed, air and liquids included, reads as 1.
			default: return 1;
		}
	}
}
