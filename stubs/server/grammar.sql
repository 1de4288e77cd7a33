-- Stand-in content (stubs/server): the grammar test database, read by the app's
-- DatabaseHandlerGrammar by column position. Column 4 of a task is the 1-based correct answer.
PRAGMA user_version = 1;
CREATE TABLE grammar_test_topic_groups (id INTEGER PRIMARY KEY, name TEXT NOT NULL, level INTEGER NOT NULL);
CREATE TABLE grammar_test_topics (id INTEGER PRIMARY KEY, group_id INTEGER NOT NULL, name TEXT NOT NULL, score INTEGER NOT NULL DEFAULT 0);
CREATE TABLE grammar_test_tasks (_id INTEGER PRIMARY KEY, question TEXT NOT NULL, answers TEXT NOT NULL, explanation TEXT, result INTEGER NOT NULL, topic INTEGER NOT NULL, collection INTEGER NOT NULL DEFAULT 0);
INSERT INTO grammar_test_topic_groups VALUES (1, 'Present tenses', 1), (2, 'Articles and nouns', 1), (3, 'Conditionals', 2), (4, 'Reported speech', 2);
INSERT INTO grammar_test_topics VALUES
 (11, 1, 'Present simple', 0), (12, 1, 'Present continuous', 0),
 (21, 2, 'A, an or the', 0), (22, 2, 'Plural nouns', 0),
 (31, 3, 'First conditional', 0), (32, 3, 'Second conditional', 0),
 (41, 4, 'Reported statements', 0), (42, 4, 'Reported questions', 0);
INSERT INTO grammar_test_tasks VALUES
 (1, 'She ___ to school every day.', 'go####goes####going', 'He, she and it take -s in the present simple.', 2, 11, 0),
 (2, 'They ___ football on Sundays.', 'plays####play####playing', 'They takes the base form.', 2, 11, 0),
 (3, 'Water ___ at 100 degrees.', 'boils####boil####is boil', 'Facts use the present simple.', 1, 11, 1),
 (13, 'He ___ coffee every morning.', 'drink####drinks####drinking', 'He takes -s in the present simple.', 2, 11, 0),
 (14, 'The shop ___ at nine.', 'opens####open####opening', 'One shop takes -s.', 1, 11, 0),
 (4, 'Look! It ___.', 'rains####is raining####rain', 'Actions now use am/is/are + -ing.', 2, 12, 0),
 (5, 'I ___ a book at the moment.', 'read####am reading####reads', 'At the moment: present continuous.', 2, 12, 0),
 (6, 'I saw ___ elephant at the zoo.', 'a####an####the', 'Use an before a vowel sound.', 2, 21, 0),
 (7, '___ sun is very hot today.', 'A####An####The', 'There is only one sun.', 3, 21, 0),
 (8, 'Two ___ are playing.', 'child####childs####children', 'Child has an irregular plural.', 3, 22, 0),
 (9, 'If it rains, we ___ at home.', 'stay####will stay####stayed', 'First conditional: if + present, will + verb.', 2, 31, 0),
 (10, 'If I ___ rich, I would travel.', 'am####was####were', 'Second conditional uses were.', 3, 32, 0),
 (11, 'She said she ___ tired.', 'is####was####be', 'Move the tense back one step.', 2, 41, 0),
 (12, 'He asked where I ___.', 'live####lived####do live', 'Reported questions use statement word order and a past tense.', 2, 42, 0);
