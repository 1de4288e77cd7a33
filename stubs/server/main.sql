-- Stand-in content (stubs/server): the listening and cards database, read by the app's
-- DatabaseHandler by column position. Text is stored plain.
PRAGMA user_version = 1;
CREATE TABLE sub_topic (id INTEGER PRIMARY KEY, name TEXT NOT NULL, image TEXT NOT NULL);
CREATE TABLE vocabulary (id INTEGER PRIMARY KEY, name TEXT NOT NULL, sub_topic_id INTEGER NOT NULL,
  c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, pronounce TEXT, image TEXT NOT NULL, sound TEXT NOT NULL,
  "desc" TEXT NOT NULL, usage TEXT NOT NULL, c18, correct INTEGER NOT NULL DEFAULT 0, c20,
  favorite INTEGER NOT NULL DEFAULT 0);
CREATE TABLE SubCategory (id INTEGER PRIMARY KEY, cat_id TEXT NOT NULL, position INTEGER, name TEXT NOT NULL, image TEXT, number TEXT);
CREATE TABLE Lesson (id INTEGER PRIMARY KEY, sub_id TEXT NOT NULL, c2, c3, name TEXT NOT NULL, content TEXT,
  audio TEXT NOT NULL, c7, c8, c9, image TEXT, c11, question_title TEXT, c13, question TEXT,
  isCompleted INTEGER NOT NULL DEFAULT 0, "like" INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Schedule (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, time integer NOT NULL DEFAULT 0, date text NOT NULL DEFAULT 0, type integer NOT NULL DEFAULT 0, sync integer NOT NULL DEFAULT 0, note text);
INSERT INTO sub_topic VALUES (1, 'Animals', 'animals'), (2, 'Food', 'food'), (3, 'Family', 'family');
INSERT INTO vocabulary (id, name, sub_topic_id, pronounce, image, sound, "desc", usage, correct, favorite) VALUES
 (1, 'cat', 1, '/kæt/', 'cat', '', 'a small furry animal kept as a pet', 'The cat is sleeping on the sofa.', 0, 1),
 (2, 'dog', 1, '/dɒɡ/', 'dog', '', 'an animal that barks, often kept as a pet', 'My dog likes long walks.', 0, 0),
 (3, 'bird', 1, '/bɜːd/', 'bird', '', 'an animal with feathers and wings', 'A bird is singing in the tree.', 0, 0),
 (4, 'fish', 1, '/fɪʃ/', 'fish', '', 'an animal that lives in water', 'We saw a big fish in the lake.', 0, 0),
 (10, 'horse', 1, '/hɔːs/', 'horse', '', 'a large animal that people ride', 'She rides her horse every morning.', 0, 0),
 (11, 'cow', 1, '/kaʊ/', 'cow', '', 'a farm animal that gives milk', 'The cow is eating grass.', 0, 0),
 (5, 'bread', 2, '/bred/', 'bread', '', 'a food made from flour and water, baked', 'I eat bread for breakfast.', 0, 0),
 (6, 'apple', 2, '/ˈæpəl/', 'apple', '', 'a round fruit, red or green', 'An apple a day keeps the doctor away.', 0, 1),
 (7, 'rice', 2, '/raɪs/', 'rice', '', 'small white grains cooked and eaten', 'We have rice with fish tonight.', 0, 0),
 (8, 'mother', 3, '/ˈmʌðə/', 'mother', '', 'a female parent', 'My mother is a nurse.', 0, 0),
 (9, 'brother', 3, '/ˈbrʌðə/', 'brother', '', 'a boy or man with the same parents as you', 'My brother plays football.', 0, 0);
INSERT INTO SubCategory VALUES
 (101, '7', 1, 'Greetings', 'greetings.jpg', '2'),
 (102, '7', 2, 'At the shop', 'shop.jpg', '2'),
 (201, '8', 1, 'Meetings', 'meeting.jpg', '1'),
 (202, '8', 2, 'On the phone', 'phone.jpg', '1'),
 (301, '9', 1, 'Unit 1: Introductions', 'unit1.jpg', '1'),
 (302, '9', 2, 'Unit 2: Daily routine', 'unit2.jpg', '1'),
 (2301, '23', 1, 'At the restaurant', 'restaurant.jpg', '1'),
 (2302, '23', 2, 'Asking the way', 'directions.jpg', '1');
INSERT INTO Lesson (id, sub_id, name, content, audio, image, question_title, question, isCompleted, "like") VALUES
 (1, '101', 'Saying hello', '[{"name":"Anna","sentence":"Hello, how are you?"},{"name":"Tom","sentence":"I am fine, thank you. And you?"},{"name":"Anna","sentence":"Very well, thanks."}]', 'audio/greet_1.mp3', 'greet_1.jpg', 'Listen and answer', '[{"questionName":"How is Tom?","listAnswer":[{"title":"Fine","result":1},{"title":"Sick","result":0},{"title":"Tired","result":0}]},{"questionName":"Who speaks first?","listAnswer":[{"title":"Tom","result":0},{"title":"Anna","result":1}]}]', 0, 0),
 (2, '101', 'Saying goodbye', '[{"name":"Tom","sentence":"I have to go now."},{"name":"Anna","sentence":"See you tomorrow!"}]', 'audio/greet_2.mp3', 'greet_2.jpg', 'Listen and answer', '[{"questionName":"When will they meet again?","listAnswer":[{"title":"Tomorrow","result":1},{"title":"Next week","result":0}]}]', 0, 0),
 (3, '102', 'Buying apples', '[{"name":"Clerk","sentence":"Can I help you?"},{"name":"Sam","sentence":"Two kilos of apples, please."}]', 'audio/shop_1.mp3', 'shop_1.jpg', 'Listen and answer', '[{"questionName":"What does Sam buy?","listAnswer":[{"title":"Apples","result":1},{"title":"Bread","result":0}]}]', 0, 0),
 (4, '102', 'Paying', '[{"name":"Clerk","sentence":"That is five dollars."},{"name":"Sam","sentence":"Here you are."}]', 'audio/shop_2.mp3', 'shop_2.jpg', 'Listen and answer', '[{"questionName":"How much is it?","listAnswer":[{"title":"Five dollars","result":1},{"title":"Ten dollars","result":0}]}]', 0, 0),
 (5, '201', 'Starting a meeting', '[{"name":"Kate","sentence":"Shall we begin?"},{"name":"Ben","sentence":"Yes, everyone is here."}]', 'audio/meet_1.mp3', 'meet_1.jpg', 'Listen and answer', '[{"questionName":"Is everyone here?","listAnswer":[{"title":"Yes","result":1},{"title":"No","result":0}]}]', 0, 0),
 (6, '202', 'Taking a message', '[{"name":"Ben","sentence":"Can I take a message?"},{"name":"Lucy","sentence":"Please ask him to call me back."}]', 'audio/phone_1.mp3', 'phone_1.jpg', 'Listen and answer', '[{"questionName":"What does Lucy want?","listAnswer":[{"title":"A call back","result":1},{"title":"An email","result":0}]}]', 0, 0),
 (7, '301', 'Nice to meet you', '[{"name":"Mia","sentence":"Hi, I am Mia."},{"name":"Leo","sentence":"Nice to meet you, Mia. I am Leo."}]', 'audio/unit1.mp3', 'unit1.jpg', 'Listen and answer', '[{"questionName":"What is her name?","listAnswer":[{"title":"Mia","result":1},{"title":"Leo","result":0}]}]', 0, 0),
 (8, '302', 'My morning', '[{"name":"Leo","sentence":"I get up at seven and have breakfast."}]', 'audio/unit2.mp3', 'unit2.jpg', 'Listen and answer', '[{"questionName":"When does Leo get up?","listAnswer":[{"title":"At seven","result":1},{"title":"At nine","result":0}]}]', 0, 0),
 (9, '2301', 'Ordering food', '[{"name":"Waiter","sentence":"Are you ready to order?"},{"name":"Eva","sentence":"Yes, the soup, please."}]', 'audio/food_1.mp3', 'food_1.jpg', 'Listen and answer', '[{"questionName":"What does Eva order?","listAnswer":[{"title":"Soup","result":1},{"title":"Salad","result":0}]}]', 0, 0),
 (10, '2302', 'Where is the station?', '[{"name":"Eva","sentence":"Excuse me, where is the station?"},{"name":"Man","sentence":"Go straight and turn left."}]', 'audio/way_1.mp3', 'way_1.jpg', 'Listen and answer', '[{"questionName":"Where should Eva turn?","listAnswer":[{"title":"Left","result":1},{"title":"Right","result":0}]}]', 0, 0);
