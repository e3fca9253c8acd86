package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Kill_X_Zombies_Type extends Kill_X_Zombies {

	private int mZombieID;
	
	public Kill_X_Zombies_Type(GameView gameView, int ID, int amount, int zombieID) {
		
		super(gameView, ID, amount);
		
		// Set zombie ID
		mZombieID = zombieID;
		
		// Set achievement properties
		initialize();
		
	}
	
	/**
	 * The stage must be set before initialize(), which uses it in the description and the boss
	 * reward scaling.
	 */
	public Kill_X_Zombies_Type(GameView gameView, int ID, int amount, int zombieID, int minStage) {
		
		super(gameView, ID, amount);
		

		// Set zombie ID
		mZombieID = zombieID;
		
		// Set which stage this achievement can start to count from
		setStageLevel(minStage);
		
		// Set achievement properties
		initialize();
		
	}
	

	/**
	 * Zombie IDs not listed here keep the "Slaughterhouse" name and plain description from the
	 * superclass constructor.
	 */
	public void initialize() {
	    	
		// Scale with stage level
		float scaling = 1.0f;
		
    	int zombieID = mZombieID;
    	int amount = getTargetAmount();
    	int minStage = getStageLevel();
        
        // If achievement is Regular type (not Elite, Exploding etc)
        if (zombieID == ID_REGULAR_ZOMBIE) {
    		setName("You just keep coming back...");
    		setDescription("Kill " + amount + " regular zombies{atstage}! {progress}");
            setReward(new int[]{1000, 0, 0});
        }
        
        // If achievement is Elite type
        if (zombieID == ID_ELITE_ZOMBIE) {
    		setName("Elite you say?");
    		setDescription("Kill " + amount + " elite zombies{atstage}! {progress}");
            setReward(new int[]{1500, 0, 0});
        }
        
        // If achievement is SWAT type
        if (zombieID == ID_SWAT_ZOMBIE) {
    		setName("Dodge this");
    		setDescription("Kill " + amount + " swat zombies{atstage}! {progress}");
            setReward(new int[]{2000, 0, 0});
        }
        
        // If achievement is zombie type 4
        if (zombieID == ID_ROBIN_APPELKVIST_ZOMBIE) {
    		setName("Getting tired of your gew");
    		setDescription("Kill " + amount + " Tom Vessel zombies{atstage}! {progress}");
            setReward(new int[]{2500, 0, 0});
        }
        
        // If achievement is Exploding type
        if (zombieID == ID_EXPLODING_ZOMBIE) {
    		setName("Too much chocolate");
    		setDescription("Kill " + amount + " exploding zombies{atstage}! {progress}");
            setReward(new int[]{3000, 0, 0});
        }
        
        // If achievement is Mining type
        if (zombieID == ID_MINER_ZOMBIE) {
    		setName("Back to the ground!");
    		setDescription("Kill " + amount + " mining zombies{atstage}! {progress}");
            setReward(new int[]{3500, 0, 0});
        }
        
        // If achievement is Leif (miniboss)
        if (zombieID == ID_BOSS_LEIF) {
    		setName("Off to a good 'stach!");
    		// Boss descriptions carry neither an amount nor {progress}.
    		setDescription("Kill Leif{atstage}!");
    		
    		// Adjust prize to stage level
    		if (minStage > 1) {
    			// Scaling is minStage / 10. Stage 25 gives 2.5, so 2500 for Leif; stage 5 halves
    			// it to 500. Stage 1 keeps 1.0.
    			scaling = (float) minStage / 10.0f;
    		}
    		
    		// Adjust prize to the level
            setReward(new int[]{(int)(1000.0f*scaling), 0, 0});
        }
        
        // If achievement is Chef (boss)
        if (zombieID == ID_BOSS_CHEF) {
    		setName("La baguette");
    		setDescription("Kill the Chef{atstage}!");
    		
    		// Adjust prize to stage level
    		if (minStage > 1) {
    			scaling = (float) minStage / 10.0f;
    		}
    		
    		// Adjust prize to the level
            setReward(new int[]{(int)(2000.0f*scaling), 0, 0});
        }
        
        // If achievement is the giga boss
        if (zombieID == ID_BOSS_LAST) {
    		setName("Made it, Ma! Top of the world!");
    		setDescription("Kill the giga boss{atstage}!");
    		
    		// Adjust prize to stage level
    		if (minStage > 1) {
    			scaling = (float) minStage / 10.0f;
    		}
    		
    		// Adjust prize to the level
            setReward(new int[]{(int)(3000.0f*scaling), 0, 0});
        }
        
	}
	
	// Whenever a zombie dies, check whether it's the type we're tracking
	public void addDeadZombie(int zombieID) {
		
		// If the dead zombie was the right one...
		if (zombieID == mZombieID) {
			
			// Add the dead zombie to the dead zombie count
			addDeadZombie();

		}
		
		
	}
	
}
