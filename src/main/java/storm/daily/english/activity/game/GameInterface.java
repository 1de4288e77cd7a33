/*
 * Callbacks a question page uses to report a correct, wrong, skipped or wrong-then-advance answer
 * to its host.
 */
package storm.daily.english.activity.game;

import storm.daily.english.model.ItemCard;

public interface GameInterface {
    void onCorrect(ItemCard itemCard);

    void onWrong(ItemCard itemCard);

    void onSkip(ItemCard itemCard);

    void onWrongAndNext(ItemCard itemCard);
}
