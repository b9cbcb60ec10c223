-- Small original sample book written for this app (not the text of any real book).
CREATE TABLE sura (id INTEGER PRIMARY KEY, title TEXT);
CREATE TABLE bab (id INTEGER PRIMARY KEY, title TEXT, text TEXT, cate INTEGER, note TEXT);
INSERT INTO sura (id, title) VALUES (1, 'كتاب العلم');
INSERT INTO sura (id, title) VALUES (2, 'كتاب الصلاة');
INSERT INTO sura (id, title) VALUES (3, 'كتاب الزكاة');
INSERT INTO bab (id, title, text, cate, note) VALUES (1, 'باب فضل العلم', 'العلم نور يهدي صاحبه إلى طريق الخير. ومن طلبه بصدق رفعه الله درجات.', 1, NULL);
INSERT INTO bab (id, title, text, cate, note) VALUES (2, 'باب آداب طالب العلم', 'يبدأ طالب العلم بإصلاح النية قبل كل شيء. ثم يلزم الصبر والتواضع مع معلمه.', 1, NULL);
INSERT INTO bab (id, title, text, cate, note) VALUES (3, 'باب كتابة العلم', 'كان المتعلمون يكتبون ما يسمعون حتى لا ينسوه. والكتابة تحفظ العلم من الضياع.', 1, NULL);
INSERT INTO bab (id, title, text, cate, note) VALUES (4, 'باب فضل الصلاة', 'الصلاة صلة بين العبد وربه. ومن حافظ عليها وجد في قلبه سكينة.', 2, NULL);
INSERT INTO bab (id, title, text, cate, note) VALUES (5, 'باب الوضوء قبل الصلاة', 'يستعد المصلي بالوضوء قبل أن يقف بين يدي ربه. ويحرص على أن يكون الوضوء تاما في هدوء.', 2, NULL);
INSERT INTO bab (id, title, text, cate, note) VALUES (6, 'باب الخشوع في الصلاة', 'يدخل المصلي صلاته وقد جمع النية وحضر قلبه. والخشوع روح الصلاة وثمرتها.', 2, NULL);
INSERT INTO bab (id, title, text, cate, note) VALUES (7, 'باب فضل الصدقة', 'الصدقة تدخل السرور على قلب المحتاج. وهي لا تنقص المال بل تزيده بركة.', 3, NULL);
INSERT INTO bab (id, title, text, cate, note) VALUES (8, 'باب من تجب عليه الزكاة', 'تجب الزكاة على من ملك نصابا ومضى عليه عام كامل. ويخرجها وهو طيب النفس بها.', 3, NULL);
INSERT INTO bab (id, title, text, cate, note) VALUES (9, 'باب إخراج الزكاة سرا', 'يخرج المزكي ماله مخلصا النية لله وحده. وإخفاء العطاء أبعد عن الرياء.', 3, NULL);
