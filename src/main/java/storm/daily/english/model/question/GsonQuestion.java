package storm.daily.english.model.question;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a listening lesson, stored as JSON in the lesson row and read as
 * {"data":[{"questionName":..,"explanation":..,"listAnswer":[{"title":..,"result":1}]}]}
 * (result 1 marks the correct answer).
 */
public class GsonQuestion {
    List<ItemQuestion> data;

    public List<ItemQuestion> convertToItemQuestion() {
        return data == null ? new ArrayList<ItemQuestion>() : data;
    }
}
