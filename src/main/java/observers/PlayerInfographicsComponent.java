package observers;

/** The fragment component as PlayerInfographicsFragment's Hilt base sees it (it injects no field). */
public interface PlayerInfographicsComponent {
}
