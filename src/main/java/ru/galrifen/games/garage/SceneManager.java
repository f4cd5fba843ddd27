package ru.galrifen.games.garage;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.garage.text.ImgText;

/**
 * Владелец игровых контекстов.
 * Синглтон
 * 
 * @see GarageActivity, GameScene
 *
 */
public class SceneManager {
	
	private static SceneManager inst = null;
	
	private BaseGameActivity activity;
	private GameType currentSceneType=GameType.None;
	private Map<GameType,GameScene> sceneMap; 

	
	private SceneManager(BaseGameActivity activity) {
		this.activity = activity;
		sceneMap = new HashMap<GameType,GameScene>();
	}
	
	/**
	 * Получить экземпляр синглтона SceneManager.
	 * Для первичной инициализации.
	 * @see GarageActivity
	 * @return SceneManager
	 */
	public static SceneManager getInstance(BaseGameActivity activity) {
		if(inst==null) {
			synchronized (SceneManager.class) {
				if(inst==null) {
					// Only the first call's activity is kept; later arguments are ignored.
					inst = new SceneManager(activity); 
				}
			}
		}
		return inst;
	}
	
	/**
	 * Получить экзмепляр сингтона SceneManager
	 * По использованию отличается от getInstance(BaseGameActivity activity) тем, корректно вернет значение только после первоначальной инициализации экземпляра
	 * через getInstance(BaseGameActivity activity), иначе вернет null.
	 * @return SceneManager
	 */
	public static SceneManager getInstance() {
		return inst;
	}
	
	public BaseGameActivity getActivity() {
		return activity;
	}
	
	/**
	 * Установить активную/текущую контекст игры
	 * @param type
	 */
	public synchronized void setCurrentType(GameType type) {
		this.currentSceneType=type;
	}
	
	/**
	 * Создать контекст игры
	 * @param type - тип контекста, который нужно создать
	 */
	public synchronized void createScene(GameType type) {
		sceneMap.put(type,new GameScene(type));
	}
	
	/**
	 * Возвращает контекст игры указанного типа
	 * @param type - тип контекста, который нужно получить
	 * @return GameScene
	 */
	public synchronized GameScene getScene(GameType type) {
		return sceneMap.get(type);
	}
	
	/**
	 * Возвращает контекст текущей (активной) игры
	 * @return GameScene
	 */
	public synchronized GameScene getCurrentScene() {
		// The current type starts as None, so this returns null until a type with a scene is set.
		return sceneMap.get(currentSceneType);
	}
	
	/**
	 * Возвращает тип контекста текущей (активной) игры
	 * @return GameType
	 */
	public synchronized GameType getCurrentType() {
		return currentSceneType;
	}
	
	/**
	 * Назначить текущим контекст игры указанного типа
	 * @param type - тип игры, который назначить текущим
	 */
	public synchronized void setScene(GameType type) {
		this.currentSceneType = type;
		// The current type changes before the engine switch, so getCurrentScene and the
		// one-argument setSceneStatus already point to the new scene.
		activity.getEngine().setScene(
				sceneMap.get(type));
	}
	
	
	/**
	 * Создать ссылку на таймер с указанием контекста игры, в котором он будет исполняться.
	 * Интервал вызова 0,25 сек или 0,5 сек, в зависимости от типа игры.
	 * @param type - тип назначаемого таймера
	 * 
	 * См. методы initXXXXSceneTimer который подходят для передаваемого значения type.
	 */
	public synchronized void initSceneTimer(GameType type) {
		
		
		// createScene(type) must have run for this type, or the map lookup gives null. None gets
		// no timer. Main, Catch and Help tick every 0.5 s; Cards and Box every 0.25 s.
		switch(type) {
		case Main:
			sceneMap.get(type).setTimer( 
					initMainSceneTimer(activity,0.5f));
			break;
		case Cards:
			sceneMap.get(type).setTimer(
					initCardsSceneTimer(activity,0.25f));
			break;
		case Box:
			sceneMap.get(type).setTimer(
					initBoxSceneTimer(activity,0.25f));
			break;
		case Catch:
			sceneMap.get(type).setTimer(
					initCatchSceneTimer(activity,0.5f));
			break;
		case Help:
			sceneMap.get(type).setTimer(
					initHelpSceneTimer(activity,0.5f));
			break;
		}
	}
	
	private TimerHandler initHelpSceneTimer(final BaseGameActivity activity,float time) {
		// This is a repeating timer. The initializer below looks up the help object once when the
		// timer is created, so it must be available when initSceneTimer(Help) is called.
		return new TimerHandler( time, true, new ITimerCallback() {
			Help mHelp;
			
			{
				mHelp=((GarageActivity)activity).getHelp();
			}

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Help reads the current scene, not the Help scene by type, so it works only while
				// Help is current.
				GameStatus status = getCurrentScene().status;
				
				switch(status) {
				case INIT:
					//инициализация
					mHelp.currentIndex=0;
					mHelp.initNavigation(getCurrentScene());
					//продолжаем выполнение
				case RETURN:
					setSceneStatus(GameStatus.READY);
					break;
				case EXIT:
					// RETURN is set before leaving, so the next visit to help skips INIT.
					setSceneStatus(GameStatus.RETURN);
					setScene(mHelp.getBackGame());
					break;
				}
			}
		});	
	}
	
	/**
	 * Создание таймера для игры реализованной в классе GarageActivity
	 * @param activity - аналог this
	 * @param time - время интервала выполения экшена таймера
	 * @return TimerHandler
	 */
	private TimerHandler initMainSceneTimer(final BaseGameActivity activity, float time) {
		
		
		// This is a repeating timer. The fields below keep their values across ticks and belong to
		// this timer only.
		return new TimerHandler( time, true, new ITimerCallback() {
			
			TileType bonusType;
			Animations mAnim;
			int arrIndex=0;
			int prize=0;
			int showTimes=0;
			int prizeStep=0;
			int wait=2;
			// It starts as an empty array, so lwArr is never null before the first CHECKWIN.
			int[] lwArr=new int[0];
			
			
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				// The reels status is read once per tick. When the first switch sets the reels to
				// READY (in RETURN or RETURN_BONUS), the second switch sees it only on the next
				// tick.
				ReelsStatus rStatus = ((GarageActivity)activity).getReels().status;
				GameStatus status = getCurrentScene().status;
				((GarageActivity)activity).getHelp().setBackGame(getCurrentType());
				
				switch(status) {
				case INIT:
					//подключаем обработчики нажатий к основному игровому контексту
					((GarageActivity)activity).getButtons().RegisterAndAttach(getScene(GameType.Main));
					//создаем анимации
					mAnim = new Animations(activity,GameType.Main);
					//привязываем анимации к основному игровому контексту
					mAnim.attachTo(getCurrentScene());
					//устанавливаем статус готовности
					setSceneStatus(GameType.Main,GameStatus.READY);
					
					
				// INIT falls through, so the first tick also starts the CAT animation. mAnim is
				// created only in INIT, so the Main scene must start in INIT before any other case
				// runs.
				case READY:	
					//меняем изображения
					mAnim.animate(AnimationTypes.CAT);
					break;
					
				case RETURN:
					((GarageActivity)activity).getHelp().setBackGame(getCurrentType());//назадать игру для возрата после показа помощи
					Log.d("MAIN","RETURN WIN["+((GarageActivity)activity).mWin+"]");
					((GarageActivity)activity).getText().writeWin();
					
					// включить все кнопки
					((GarageActivity)activity).getButtons().Activate();
					
					//отключить кнопку Биля (только если глобальный Выигрышь равен нулю)
					if(((GarageActivity)activity).mWin == 0)
						((GarageActivity)activity).getButtons().Deactivate(Buttons.BTNType.Double);
					
					//установка новый статус
					((GarageActivity)activity).getReels().status = ReelsStatus.READY;
					//сброс занчения использоемой переменной
					showTimes=0;
				
					// RETURN clears the last bonus type and the shared tick counter before READY.
					bonusType = TileType.None;
					getCurrentScene().setStatus(GameStatus.READY);
					
					break;
					
				case RETURN_DOUBLE:
				case RETURN_BONUS:// возврат после БОНУСА или ДАБЛА
					Log.d("MAIN", "RETURN (BONUS/DOUBLE) WIN["+((GarageActivity)activity).mWin+"]");
					((GarageActivity)activity).getText().writeWin();
					
					// RETURN_DOUBLE and RETURN_BONUS share this path. Any positive win is drained
					// into credit, otherwise the Main game is ready at once.
					int mWin = ((GarageActivity)activity).mWin;
					
					//установка нового статуса
					((GarageActivity)activity).getReels().status = ReelsStatus.READY;
					//сброс занчения использоемой переменной
					showTimes=0;
					
					//определяем что делать с Выигрышем
					if(mWin > 0) {//Выигрышь уже произошел
						((GarageActivity)activity).getSManager().play(Sounds.CREDIT, true);//Заливаение выигрыша в Кредит
						
						// установить объем заливаемого за один такт таймера
						prizeStep = ((GarageActivity)activity).mWin/3 > ((GarageActivity)activity).mTotalBet ? //если 1/3 больше, вернет 1/3 иначе вернет размер ставки
									((GarageActivity)activity).mWin/3 : ((GarageActivity)activity).mTotalBet;
						
						// The drain step is max(mWin / 3, mTotalBet) in integer division. A win of
						// 20 with a bet of 10 gives max(6, 10) = 10.
						getCurrentScene().setStatus(GameStatus.CREDIT);// Заливание
					}
					else {//выигрыша не было
						((GarageActivity)activity).getLines().hideWin();
						((GarageActivity)activity).getLines().showSelected();
						((GarageActivity)activity).getButtons().Activate();// включить все кнопки
						((GarageActivity)activity).getButtons().Deactivate(Buttons.BTNType.Double);//отключить кнопку Билля
						
						getCurrentScene().setStatus(GameStatus.READY);
					}
					
					break;
					
				case CREDIT:// Заливание выигрыша в Кредит
					// While more than one step remains, a step is moved per tick. The last tick
					// moves the remainder and ends the drain. With a win of 90 and a step of 30:
					// 90 → 60 → 30, then 30 moves whole and the win is 0.
					if(((GarageActivity)activity).mWin - prizeStep > 0) {//заливать входит в выигрышь, заливаем
						((GarageActivity)activity).mWin -= prizeStep;
						((GarageActivity)activity).mCredit += prizeStep;
					}
					else {//прибавлять больше, чем есть
						((GarageActivity)activity).mCredit+=((GarageActivity)activity).mWin;//прибавить все сколько осталось
						((GarageActivity)activity).mWin=0; //обнулить
						((GarageActivity)activity).getSManager().stop(Sounds.CREDIT);//остановить звук
						
						//включить все кнопки
						((GarageActivity)activity).getButtons().Activate();
						//отключить кнопку Билля
						((GarageActivity)activity).getButtons().Deactivate(Buttons.BTNType.Double);
						
						getCurrentScene().setStatus(GameStatus.READY);
					}
					//обновляем показания WIN и CREDIT
					((GarageActivity)activity).getText().writeWin();
					((GarageActivity)activity).getText().writeCredit();
					break;
				}
				
				switch(rStatus) {
				case INIT:
					// делаем неактивным кнопку БИЛЬ
					((GarageActivity)activity).getButtons().Deactivate(Buttons.BTNType.Double);
					//инициализация
					((GarageActivity)activity).getReels().initReels();
					//продолжаем выполнение
				case READY:
					// ================ БИЛЬ ===================
					//если есть выигрыш и кнопка Билля активна - предлагаем Билль,
					//иначе просто проигрываем анимации ожидания
					if(((GarageActivity)activity).mWin > 0 && ((GarageActivity)activity).getButtons().getButton(Buttons.BTNType.Double).isActive()) {
						switch(showTimes) {
						case 0:
							//останавливаем текущую анимацию
							mAnim.stopAnimate(AnimationTypes.WIN);
							//спим
							mAnim.animate(AnimationTypes.SLEEP);
							break;
						case 1:
							//показать Билль
							((GarageActivity)activity).getFooter().showDouble();
							break;
						}
					}
					// просто включим кота для дальнейшего функционирования игра
					else {
						switch(showTimes) {
						case 0:
							//спим
							mAnim.animate(AnimationTypes.SLEEP);
							break;
						case 1:
							//анимация над бонусом в Консоле
							((GarageActivity)activity).getFooter().animateBonus();
							break;
						case 10:
							//останавливаем текущую анимацию
							mAnim.stopAnimate(AnimationTypes.SLEEP);
							//пьём
							mAnim.animate(AnimationTypes.DRINK);
							//останавливаем анимацию над бонусом
							((GarageActivity)activity).getFooter().stopAnimateBonus();
							//показать бонусные ключи
							((GarageActivity)activity).getFooter().setKeyBar(((GarageActivity)activity).mKeys);
							break;
						case 14:
							//останавливаем текущую анимацию
							mAnim.stopAnimate(AnimationTypes.DRINK);
							//курим
							mAnim.animate(AnimationTypes.SMOKE);
							//останавливаем анимацию бонусных ключей
							((GarageActivity)activity).getFooter().stopAnimateKeyBar();
							//анимация над бонусом
							((GarageActivity)activity).getFooter().animateBonus();
							break;
						case 24:
							//останавливаем текущую анимацию
							mAnim.stopAnimate(AnimationTypes.SMOKE);
							//спим
							mAnim.set(AnimationTypes.CAP_SLEEP);
							// -1 plus the increment below restarts the idle loop at 0. Cases 0 to
							// 24 repeat every 25 ticks, 12.5 s at 0.5 s per tick: drinking starts
							// at 5 s, smoking at 7 s, cap sleep at 12 s.
							showTimes=-1;
							break;
						}						
					}
					
					showTimes++;
					break;
					
				case RUN:// прокрутка
					// A count left from the idle loop or the Double offer is cut to 0, so the spin
					// animation starts on the first RUN tick.
					if(showTimes>0) 
						showTimes=0;
					
					if(showTimes==0) {
						// анимация над бонусом
						((GarageActivity)activity).getFooter().animateBonus();
						//останавливаем текущую анимацию, исключая запуск последней
						mAnim.stopAnimateExcept(AnimationTypes.CAT);
						// Играем дым
						mAnim.animate(AnimationTypes.SMOKE);
						// showTimes becomes -1, so later RUN ticks skip this block. CHECKWIN sets
						// it back to 0 when arrIndex is -1.
						showTimes--;
					}
					
					// спрайт на бонусной кнопки в консоли
					((GarageActivity)activity).getFooter().animateBonus();
					
					// Setting -1 on every RUN tick makes the next CHECKWIN compute the winning
					// lines afresh.
					arrIndex=-1;	
					prize=0;
					
					//обнулить выигрышь
					if(((GarageActivity)activity).mWin > 0)
						((GarageActivity)activity).mWin = 0;
					break;
					
				case CHECKWIN:
					
					//останавливаем текущую анимацию
					mAnim.stopAnimate(AnimationTypes.SMOKE);
					//спим
					mAnim.set(AnimationTypes.CAP_SLEEP);
					
					// This runs once per spin, on the first CHECKWIN tick after RUN. Later ticks
					// walk lwArr.
					if(arrIndex == -1) {
						
						//старт ВИН
						//считаем ВИН все по всем активным Линиями
						((GarageActivity)activity).getLines().getWinVolume(((GarageActivity)activity).mBetPerLine);
						//получаем массив с индексами выигрышных линий
						lwArr = ((GarageActivity)activity).getLines().getWinLinesIndexArr();
						Log.d("MAIN","get WIN Lines Array length="+lwArr.length);
						
						
						arrIndex=0;
						
						showTimes=0;
					}
					// начало циклаЛинии
					if(arrIndex < lwArr.length) {
						// получить выигрышь по линии с индексом по списку выигрышных линий
						prize = ((GarageActivity)activity).getLines().getLine(lwArr[arrIndex]).getWinVol();
						// увеличить общий выигрышь
						((GarageActivity)activity).mWin += prize;
						
						//если приз действительно был
						if(prize>0) {
							// запускаем звезду
							mAnim.animate(AnimationTypes.WIN);
							//показываем выигрышь по линии
							((GarageActivity)activity).getFooter().writeLinePrize(""+(lwArr[arrIndex]+1), ""+prize);
							//показываем глобальный выигрышь
							((GarageActivity)activity).getText().writeWin();
							// показываем выигрышную линию
							((GarageActivity)activity).getLines().getLine(lwArr[arrIndex]).showWin();
						}
						// Each tick adds and shows one winning line, so a spin with 3 winning
						// lines takes 3 ticks before the bonus checks.
						arrIndex++;

					}//конец цикла Линии
					else {
						((GarageActivity)activity).getText().writeWin();
						
						// если на поле два Catch
						if(showTimes == 0 && ((GarageActivity)activity).getReels().tileNumInField(TileType.Catch) == 2) {
							// показать обнавленные ключи
							((GarageActivity)activity).getFooter().
							animateKeyBar(((GarageActivity)activity).incrementKey());
							Log.d("MAIN","2 Catch found! keys["+((GarageActivity)activity).mKeys+"]");
							//звуковое сопровождение
							((GarageActivity)activity).getSManager().play(Sounds.KEYBAR);
							//анимация отсылающая на получение ключей
							((GarageActivity)activity).getReels().animateBonus(TileType.Catch);
							
							showTimes++;
							break;					
						}
						
						// ожидаем окончания анимации получения ключей
						if( showTimes<3  && showTimes>0) { // showTimes < 2+1
							showTimes++;
							break;	
						}

						
						// есть бонусы на показаном поле?
						if( !((GarageActivity)activity).getReels().bonusInField(3, TileType.Box) && //ищем три BOX
							!((GarageActivity)activity).getReels().bonusInField(3, TileType.Catch) //ищем три CATCH
								) {
							// нет, бонусов в поле нет, перетасовать, активировать кнопки, обнулить showTimes, назначить статус для игрового поля READY
							((GarageActivity)activity).getReels().shuffleReels();
							((GarageActivity)activity).getButtons().Activate();
							// With no win left, the Double button stays off and the selected lines
							// are shown again.
							if(((GarageActivity)activity).mWin == 0) {
								((GarageActivity)activity).mButtons.Deactivate(Buttons.BTNType.Double);
								((GarageActivity)activity).getLines().showSelected();
							}
							showTimes=0;
							((GarageActivity)activity).getReels().status = ReelsStatus.READY;
						}
						else {
							//есть какой-то бонус
							//выбираем какой
							if(((GarageActivity)activity).getReels().bonusInField(3, TileType.Box)) {//есть три BOX?
								bonusType = TileType.Box;
							}
							// This is checked after Box, so a field with three of each gives a
							// Catch bonus.
							if(((GarageActivity)activity).getReels().bonusInField(3, TileType.Catch)) {//есть три CATCH?
								bonusType = TileType.Catch;
							}
							((GarageActivity)activity).getButtons().Deactivate();//отключить все кнопки
							showTimes = 0;
							((GarageActivity)activity).getReels().status = ReelsStatus.BONUS;//назначить статус BONUS
						}
						
					}
					break;

				case BONUS:
					if(showTimes==0) {
						//удаляем все анимации
						mAnim.stopAnimateExcept(AnimationTypes.CAT);
						// спим
						mAnim.set(AnimationTypes.CAP_SLEEP);
					
						//анимация бонуса на поле и звук
						((GarageActivity)activity).getReels().animateBonus(bonusType);
						Log.d("MAIN","bonusType["+bonusType+"]");
						
						if(bonusType == TileType.Box) {
							((GarageActivity)activity).getSManager().play(Sounds.BOXBONUS);
							wait=7;
						}
						if(bonusType == TileType.Catch) {
							((GarageActivity)activity).getSManager().play(Sounds.CATCHBONUS,true);
							wait=6;						
						}

					}
					
					// спрайт на бонусной кнопки в консоли
					if(showTimes == 2)
						((GarageActivity)activity).getFooter().animateBonus();
					
					// wait is 7 for Box and 6 for Catch, so the scene switches 3.5 s or 3 s after
					// the first BONUS tick. CHECKWIN set showTimes to 0 before entering BONUS.
					if(showTimes==wait) {
						
						((GarageActivity)activity).getReels().stopAnimateBonus();//выключить бонусную анимацию
						((GarageActivity)activity).getReels().shuffleReels();// перетасовать поле
						
						// This is set before the switch, so Main handles RETURN_BONUS when it is
						// current again. That case also sets the reels back to READY.
						getCurrentScene().setStatus(GameStatus.RETURN_BONUS);//возврат в основную игру после БОНУСА
						
						switch(bonusType) {//переключение сцены
						case Box:
							setScene(GameType.Box);
							break;
						case Catch:
							((GarageActivity)activity).getSManager().stop(Sounds.CATCHBONUS);
							setScene(GameType.Catch);
							break;
						}
					}
					showTimes++;
					break;

				}
				
			}
		});
	}
	
	private TimerHandler initCardsSceneTimer(final BaseGameActivity activity,float time) {
		
		return new TimerHandler( time, true, new ITimerCallback() {
			Animations mAnim;
			int prize=0;
			int showTimes=0;
			int inputVol=0;
			int win=0;
				
				
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {

					// The Cards scene is read by type, not through the current scene.
					GameStatus status = getScene(GameType.Cards).status;
					((GarageActivity)activity).getHelp().setBackGame(getCurrentType());
					
					switch(status) {
					case INIT:
						
						
						//подключаем обработчики нажатий к основному игровому контексту
						((GarageActivity)activity).getCardsButtons().RegisterAndAttach(
								getScene(GameType.Cards)
								);
						//отключаем все кнопки
						((GarageActivity)activity).getCardsButtons().Deactivate();
						//включаем кнопки Старт
						((GarageActivity)activity).getCardsButtons().Activate(Buttons.BTNType.Start);
						
						//создаем анимации
						mAnim = new Animations(activity,GameType.Cards);
						//привязываем анимации к основному игровому контексту
						mAnim.attachTo(getCurrentScene());
						
						// The deck is attached only in INIT. Later rounds come back through RETURN
						// and reuse it.
						getScene(GameType.Cards).attachChild( 
								((GarageActivity)activity).mDeck );
						
					// Every round starts here: the stake is the main game's current win, and win
					// and showTimes start at 0.
					case RETURN:
						
						win=0;
						//вход
						inputVol = ((GarageActivity)activity).mWin;
						//приз = вход
						prize = inputVol;
						
						((GarageActivity)activity).getDeck().setStep(0);
						
						((GarageActivity)activity).getDeck().resetMatrix();
						
						Log.d("DOUBLE", "input["+inputVol+"] prize["+prize+"] win["+win+"] credit["+((GarageActivity)activity).mCredit+"]");
						
						((GarageActivity)activity).getCardText().writeCredit();
						((GarageActivity)activity).getCardText().writePrize(""+win);
						((GarageActivity)activity).getCardText().writeInput(""+inputVol);
				        
				        
				        mAnim.set(AnimationTypes.CAP_SLEEP);
				        
				        ((GarageActivity)activity).getSManager().play(Sounds.OPENCARD);
						showTimes = 0;
						mAnim.animate(AnimationTypes.CAT);
						setSceneStatus(GameType.Cards, GameStatus.READY);
						break;
						
					case READY:
						// EYE starts once per entry into READY. showTimes stays at 1 until
						// CHECKWIN resets it.
						if(showTimes==0) {
							mAnim.animate(AnimationTypes.EYE);
							showTimes++;
						}
						//Прозрачность
						((GarageActivity)activity).getCardFooter().showDouble();
						break;
					case CHECKWIN:
						
						showTimes=0;
						
						GameStatus check = ((GarageActivity)activity).getDeck().checkWin();
						
						if( check == GameStatus.WIN) {
							// Each win doubles the prize, so 50 becomes 100, then 200.
							prize *= 2;
							((GarageActivity)activity).getCardFooter().showDoubleTo();
							((GarageActivity)activity).getCardFooter().writeDoubleTo(""+prize);
							setSceneStatus(GameType.Cards, GameStatus.WIN);
						}
						else if(check == GameStatus.LOOSE) {
							// A loss zeroes the prize, so EXIT hands back 0.
							prize = 0;
							
							setSceneStatus(GameType.Cards, GameStatus.LOOSE);
						}
						else {
							showTimes = 0;
							// Any other outcome keeps the prize as it is.
							setSceneStatus(GameType.Cards, GameStatus.PASS);
						}
						
						win = prize;
						((GarageActivity)activity).getCardText().writePrize(""+win);
						Log.d("DOUBLE", "input["+inputVol+"] prize["+prize+"] win["+win+"]");
						break;
						
					case LOOSE:
						if(showTimes == 0 ) {
							mAnim.stopAnimate(AnimationTypes.EYE);
							mAnim.animate(AnimationTypes.DOUBLE_LOSS_MSG);
							((GarageActivity)activity).getCardFooter().writeDoubleTo("");
							
							//звук
							((GarageActivity)activity).getSManager().play(Sounds.OPENCARD);
						}
						// The scene leaves after 7 ticks, about 1.75 s at 0.25 s per tick.
						if(showTimes >= 6) {
							setSceneStatus(GameType.Cards, GameStatus.EXIT);
						}
						showTimes++;
						break;
						
					case EXIT:
						//удаляем замороженный кадр на поле
						((GarageActivity)activity).getDeck().clearOld();
						// Cards replaces mWin with prize instead of adding to it. Main's
						// RETURN_DOUBLE then drains whatever is left.
						mAnim.stopAnimateAll();
						((GarageActivity)activity).mWin = prize;
						
						Log.d("DOUBLE", "EXIT WIN["+((GarageActivity)activity).mWin+"]");
						
						// RETURN makes the next Double round skip INIT and read a fresh stake from
						// mWin.
						getScene(GameType.Cards).setStatus(GameStatus.RETURN);//назначить статус перед переходом на основную игру
						///включить кнопки СТАРТ
						((GarageActivity)activity).getCardsButtons().Activate(Buttons.BTNType.Start);
						//выключить кнопки в игре,которую переводят в активную сцену
						((GarageActivity)activity).getButtons().Deactivate();
						// This is set before the switch, so Main's first tick handles the return.
						SceneManager.getInstance().getScene(GameType.Main).setStatus(GameStatus.RETURN_DOUBLE);
						
						//переходим на основную сцену
						setScene(GameType.Main);
						break;
						
					case WIN:
						if(showTimes==0) {
							mAnim.animate(AnimationTypes.DOUBLE_WIN_MSG);
							//звук
							((GarageActivity)activity).getSManager().play(Sounds.WINMSG);
						}
						if(showTimes>=6) {
							mAnim.stopAnimate(AnimationTypes.DOUBLE_WIN_MSG);
							//удаляем замороженный кадр на поле
							((GarageActivity)activity).getDeck().clearOld();
							((GarageActivity)activity).getDeck().resetMatrix();
							//удаляем все показаную карты
							
							((GarageActivity)activity).getCardFooter().writeDoubleTo("");
							// After 7 ticks the table is cleared and play goes back to READY with
							// the prize kept.
							showTimes = 0;
							//включаем кнопку старт
							((GarageActivity)activity).getCardsButtons().Activate(Buttons.BTNType.Start);
							setSceneStatus(GameType.Cards, GameStatus.READY);
						}
						else
							showTimes++;
						break;
						
					case PASS:
						if(showTimes == 0) {
							//звук
							((GarageActivity)activity).getSManager().play(Sounds.OPENCARD);
						}
						if(showTimes >= 6) {
							((GarageActivity)activity).getDeck().clearOld();
							((GarageActivity)activity).getDeck().resetMatrix();
							
							//удаляем все показаную карты
							((GarageActivity)activity).getCardFooter().writeDoubleTo("");
							//включаем кнопки старт
							((GarageActivity)activity).getCardsButtons().Activate(Buttons.BTNType.Start);
							// PASS waits the same 7 ticks as WIN, then continues with the prize
							// unchanged.
							showTimes = 0;
							setSceneStatus(GameType.Cards, GameStatus.READY);
						}
						else
							showTimes++;
						break;
					}
				}
		});
	}

	
	private TimerHandler initBoxSceneTimer(final BaseGameActivity activity,float time) {
			
			return new TimerHandler( time, true, new ITimerCallback() {
				Animations mAnim;
				JackPot jPot_10,jPot_15,jPot_20;
				ImgText tBet,tWin,tCredit,tFooter;
				
				int prize=0;
				int showTimes=0;
				int inputVol=0;
				int win=0,jackPot=0;
				
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {

					GameStatus status = getScene(GameType.Box).status;
					((GarageActivity)activity).getHelp().setBackGame(getCurrentType());
					
					switch(status) {
					case INIT:
						
						//создаем анимации
						mAnim = new Animations(activity,GameType.Box);
						//привязываем анимации к основному игровому контексту
						mAnim.attachTo(getCurrentScene());
						
						tBet =  new ImgText(activity,
									"data/fonts/back/",3,
									106,199,12);
						tWin = new ImgText(activity,
								"data/fonts/back/",6,
								252,199,12);
						tCredit =  new ImgText(activity,
								"data/fonts/back/",6,
								385,199,12);
						tFooter = new ImgText(activity,
								"data/fonts/safe/",6,
								365,519,11);
						//строки с jackpot
						jPot_10 = new JackPot(activity, 10);
						jPot_15 = new JackPot(activity, 15);
						jPot_20 = new JackPot(activity, 20);
								
						getCurrentScene().attachChild(tBet);
						getCurrentScene().attachChild(tWin);
						getCurrentScene().attachChild(tCredit);
						getCurrentScene().attachChild(tFooter);
						//присоединяем строки jackpot к текущей сцене
						getCurrentScene().attachChild(jPot_10);
						getCurrentScene().attachChild(jPot_15);
						getCurrentScene().attachChild(jPot_20);
						
					// INIT falls through. The texts and jackpots are created once, and later
					// entries only reset them here.
					case RETURN:
						win=0;//обнулить выигрыш
						jackPot=0;
						//обнулить строки jackpot
						jPot_10.writeWin();
						jPot_15.writeWin();
						jPot_20.writeWin();

						//вход
						inputVol = ((GarageActivity)activity).mTotalBet;
						
						tBet.writeText(""+inputVol);
				        tCredit.writeText(""+((GarageActivity)activity).mCredit);
				        tWin.writeText(""+win);
						tFooter.reset();
						
						prize=0;
						
						mAnim.animate(AnimationTypes.CAT);
						((GarageActivity)activity).getBoxBonus().setCurrentStep(0);
						((GarageActivity)activity).getBoxBonus().resetBoxes();
						setSceneStatus(GameStatus.READY);
						break;
					// The step counter starts at 0 in RETURN. Once it passes 5, the next READY
					// tick leaves the bonus.
					case READY:
						//если были открыты все коробки
						if(((GarageActivity)activity).getBoxBonus().getCurrentStep()>5) {
							showTimes = 0;
							setSceneStatus(GameStatus.EXIT);
						}
						else if(showTimes==0) {
							Log.d("BOX", ""
									+ "STATUS["+getCurrentScene().status+"]"
									+ " STEP["+((GarageActivity)activity).getBoxBonus().getCurrentStep()+"]");
							mAnim.stopAnimate(AnimationTypes.EYE);
							mAnim.animate(AnimationTypes.SLEEP);
							((GarageActivity)activity).getBoxBonus().unLock();
							showTimes++;
						}
						break;
						
					case CHECKWIN:
						Box box = ((GarageActivity)activity).getBoxBonus().getCurrentBox();
						if(showTimes==0) {
							((GarageActivity)activity).getSManager().play(Sounds.OPENBOX);
							prize=0;
							mAnim.stopAnimate(AnimationTypes.SLEEP);
							mAnim.animate(AnimationTypes.EYE);
							((GarageActivity)activity).getBoxBonus().animateExpl();
						}
						if(showTimes==2) {
							((GarageActivity)activity).getBoxBonus().stopAnimateExpl();
							box.animate();
						}
						// At tick 5 (1.25 s), the jackpot matching a box volume of 10, 15 or 20
						// grows by inputVol. Any other volume leaves jackPot as it was.
						if(showTimes==5) {
							box.stopAnimate();
							
							//для зарядки jackpot а
							switch(box.getVolume()) {
							case 10:
								jackPot = jPot_10.increment(inputVol);
								break;
							case 15:
								jackPot = jPot_15.increment(inputVol);
								break;
							case 20:
								jackPot = jPot_20.increment(inputVol);
								break;
							}
							showTimes=0;
							// The next status comes from the box bonus; showTimes is reset for it.
							setSceneStatus(((GarageActivity)activity).getBoxBonus().checkWin());
						} 
						else
							showTimes++;
						break;
					case LOOSE:
						if(showTimes==0) {
							((GarageActivity)activity).getSManager().play(Sounds.MENTBOX);
							mAnim.stopAnimate(AnimationTypes.EYE);
						}
						if(showTimes==5) {
							showTimes = 0;
							setSceneStatus(GameStatus.EXIT);
						}
						else
							showTimes++;
						break;
					case EXIT:
						((GarageActivity)activity).getBoxBonus().clearOld();
						// Box and Catch add their win to mWin, while Cards replaces it.
						mAnim.stopAnimateAll();
						
						((GarageActivity)activity).mWin += win; 
						
						Log.d("BOX", "EXIT WIN["+((GarageActivity)activity).mWin+"]");
						
						// The Box scene is still the current one here, so the one-argument
						// setSceneStatus marks Box as RETURN. If setScene(GameType.Main) ran
						// first, this status would land on Main instead.
						setSceneStatus(GameStatus.RETURN);//назначить статус перед переходом на основную игру
						
						//выключить все кнопки
						((GarageActivity)activity).getButtons().Deactivate();
						
						// Main's status is set before the switch, so its first tick drains the
						// bonus win.
						setSceneStatus(GameType.Main,GameStatus.RETURN_BONUS);//назначить статус для основной игры
						
						//переходим на основную сцену
						setScene(GameType.Main);
						break;
					case WIN:
						// prize is box volume × bet: a volume of 15 with a bet of 20 gives 300.
						if(showTimes==0) {
							
							prize = ((GarageActivity)activity).getBoxBonus().getCurrentBox().getVolume() * inputVol;
							
							Log.d("BOX", "PRIZE["+prize+"]");
							
							win += prize;
							
							((GarageActivity)activity).getSManager().play(Sounds.BETPRESS);
							((GarageActivity)activity).getBoxBonus().getCurrentBox().writeVol();
							tFooter.writeText(""+prize);
						}
						if(showTimes==1) {
							((GarageActivity)activity).getSManager().play(Sounds.MONEY);
							tWin.writeText(""+win);
						}
						// A jackpot set during CHECKWIN is added once here and cleared back to 0.
						if(showTimes==5) {
							showTimes = 0;
							((GarageActivity)activity).getBoxBonus().incrementStep();
							
							//если набран jackpot
							if(jackPot > 0) {
								((GarageActivity)activity).getSManager().play(Sounds.KEYBAR);
								
								//добавляем в выйгрыш
								win += jackPot;
								
								jackPot=0;
								
								//отображение его на экране
								tWin.writeText(""+win);
								
								//обнуление суммы jackpot на используемой коробке
								switch(((GarageActivity)activity).getBoxBonus().getCurrentBox().getVolume()) {
								case 10:
									jPot_10.cleanVol();
									break;
								case 15:
									jPot_15.cleanVol();
									break;
								case 20:
									jPot_20.cleanVol();
									break;
								}
							}
							
							setSceneStatus(GameStatus.READY);
						}
						else
							showTimes++;
						break;
					// TAKE only resets the counter and footer; the box is checked on the next
					// tick.
					case TAKE:
						showTimes=0;
						tFooter.reset();
						setSceneStatus(GameStatus.CHECKWIN);
						break;
					}
					
				}
				
			});
		}
	
	private TimerHandler initCatchSceneTimer(final BaseGameActivity activity,float time) {
		
		return new TimerHandler( time, true, new ITimerCallback() {
			Animations mAnim;
			KeyBonus keyBonus;
			ImgText tBet,tWin,tCredit,tFooter;
			
			int prize=0;
			int showTimes=0;
			int inputVol=0;
			int win=0;
			int arrTimes=0;
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				GameStatus status = getCurrentScene().status;
				((GarageActivity)activity).getHelp().setBackGame(getCurrentType());
				
				switch(status) {
				case INIT:
					
					//инициализация
					keyBonus = ((GarageActivity)activity).getKeyBonus();
					
					//инициализация строк
					tBet =  new ImgText(activity,
									"data/fonts/back/",3,
									106,199,12);
					tWin = new ImgText(activity,
								"data/fonts/back/",6,
								252,199,12);
					tCredit =  new ImgText(activity,
								"data/fonts/back/",6,
								385,199,12);
					tFooter = new ImgText(activity,
								"data/fonts/safe/",6,
								365,519,11);
					
					//создаем анимации
					mAnim = new Animations(activity,GameType.Catch);
					//привязываем анимации к основному игровому контексту
					mAnim.attachTo(getCurrentScene());
					
					getCurrentScene().attachChild(tBet);
					getCurrentScene().attachChild(tWin);
					getCurrentScene().attachChild(tCredit);
					getCurrentScene().attachChild(tFooter);
					
				// INIT falls through. The texts are created once, and every later entry resets its
				// state here.
				case RETURN:
					//код инициализации (кроме первой иниц.) перенесен сюда RETURN
					keyBonus.resetCatch();
					keyBonus.unLock();
					showTimes=0;
					arrTimes=0;
					
					win=0;//обнулить выигрыш
					
					//вход
					inputVol = ((GarageActivity)activity).mTotalBet;
					
					tBet.writeText(""+inputVol);
			        tCredit.writeText(""+((GarageActivity)activity).mCredit);
			        tWin.writeText(""+win);
					tFooter.reset();
					
					prize=0;
					
					mAnim.animate(AnimationTypes.CAT);
					setSceneStatus(GameStatus.READY);
					break;
				
				case READY:
					//все шаги пройдены - джекпот
					if(keyBonus.getCurrentStep()>5) {
						showTimes=0;
						setSceneStatus(GameStatus.JACKPOT);
						break;
					}
					//чередуем звук стрелки
					if(arrTimes%2==0)
						((GarageActivity)activity).getSManager().play(Sounds.ARROW1);
					else
						((GarageActivity)activity).getSManager().play(Sounds.ARROW2);
					
					switch(showTimes) {
					case 0:
						mAnim.animate(AnimationTypes.SLEEP);
						keyBonus.getCatch(keyBonus.getCurrentStep()-1).animateArr();
						break;
					case 10:
						mAnim.stopAnimate(AnimationTypes.SLEEP);
						mAnim.animate(AnimationTypes.DRINK);
						break;
					case 14:
						mAnim.stopAnimate(AnimationTypes.DRINK);
						mAnim.animate(AnimationTypes.SMOKE);
						break;
					case 24:
						mAnim.stopAnimate(AnimationTypes.SMOKE);
						mAnim.set(AnimationTypes.CAP_SLEEP);
						showTimes=-1;
						break;
					}						
					
					showTimes++;
					arrTimes++;
					// arrTimes wraps back to 0 before it can overflow, so the even and odd sound
					// alternation keeps working.
					if(Integer.MAX_VALUE == arrTimes)
						arrTimes=0;
					
					break;
					
				case LOOSE:
					// TAKE sets showTimes to 0, so this runs on the second LOOSE tick. Without a
					// super key EXIT follows; with one, play moves to the next step at tick 5.
					if(showTimes==1) {
						mAnim.stopAnimateExcept(AnimationTypes.CAT);
						mAnim.animate(AnimationTypes.DRINK);
						if(keyBonus.useSuperKey()) {
							((GarageActivity)activity).getSManager().play(Sounds.CATCHBONUS);
							keyBonus.getCurrentCatch().animateLock();
						}
						else {
							showTimes = 0;
							setSceneStatus(GameStatus.EXIT);
							break;
						}
					}
					
					if(showTimes==5) {
						keyBonus.getCurrentCatch().stopAnimateLock();
						keyBonus.getCurrentCatch().writeVol(""+prize);
						showTimes=0;
						mAnim.stopAnimate(AnimationTypes.DRINK);
						prize=0;
						keyBonus.getCurrentCatch().hideCurrent();
						keyBonus.unLock();
						keyBonus.incrementStep();
						arrTimes=0;
						setSceneStatus(GameStatus.READY);
					} 
					else
						showTimes++;
					break;
					
				case EXIT:
					// EXIT waits until the count reaches 2 (about 1 s) before leaving. RETURN
					// resets the counter on the next entry.
					if(showTimes==2) {
						mAnim.stopAnimateAll();
						
						((GarageActivity)activity).mWin += win; 
						
						Log.d("CATCH", "EXIT WIN["+((GarageActivity)activity).mWin+"]");
						
						showTimes=0;
						
						keyBonus.hideCatches();
						keyBonus.getJackPot().hide();
						
						// Catch is still current at this point, so this marks the Catch scene as
						// RETURN. It must stay before setScene(GameType.Main), or Main would get
						// the status.
						setSceneStatus(GameStatus.RETURN);//назначить статус перед переходом на основную игру
						
						setSceneStatus(GameType.Main,GameStatus.RETURN_BONUS);//назначить статус для основной игры
						
						//переходим на основную сцену
						setScene(GameType.Main);
					}
					showTimes++;
					break;
					
				case WIN:
					if(showTimes==1) {
						mAnim.stopAnimateExcept(AnimationTypes.CAT);
						mAnim.set(AnimationTypes.SMOKE);
						mAnim.animate(AnimationTypes.WIN);
						
						keyBonus.getCurrentCatch().takeKey();
						
						//звуковое сопровождение
						((GarageActivity)activity).getSManager().play(Sounds.LINE7);
						
						// prize is winVol × bet and is added at tick 6: a winVol of 5 with a bet
						// of 10 gives 50.
						prize = keyBonus.getCurrentCatch().winVol *inputVol;
					}
					
					if(showTimes==2) {
						((GarageActivity)activity).getSManager().play(Sounds.CATCHBONUS);
						keyBonus.getCurrentCatch().animateLock();
					}
					
					if(showTimes==6) {
						keyBonus.getCurrentCatch().stopAnimateLock();
						
						//звуковое сопровождение
						((GarageActivity)activity).getSManager().play(Sounds.BETPRESS);
						
						keyBonus.getCurrentCatch().writeVol(""+keyBonus.getCurrentCatch().winVol);
						win+=prize;
						tWin.writeText(""+win);
						showTimes=0;
						tFooter.writeText(""+prize);
						mAnim.stopAnimate(AnimationTypes.WIN);
						prize=0;
						
						keyBonus.getCurrentCatch().hideCurrent();
						
						keyBonus.unLock();
						keyBonus.incrementStep();
						arrTimes=0;
						setSceneStatus(GameStatus.READY);
					} 
					else
						showTimes++;
					break;
					
				case TAKE:
					showTimes=0;
					//сразу стираем информационную строку в консоле, чтобы очистить место
					tFooter.reset();
					
					//стопаем анимацию стрелки
					keyBonus.getCurrentCatch().stopAnimateArr();
					
					// The box's own isWin flag picks WIN or LOOSE for the next tick.
					if(keyBonus.getCurrentCatch().isWin)
						setSceneStatus(GameStatus.WIN);
					else 
						setSceneStatus(GameStatus.LOOSE);
					
					//звуковое сопровождение
					((GarageActivity)activity).getSManager().play(Sounds.BOXOPEN);
					
					//запускаем анимацию открывание коробки
					keyBonus.getCurrentCatch().animateBoxOpen();
					
					break;
				case JACKPOT:
					if(showTimes == 0) {
						tFooter.reset();
						keyBonus.getJackPot().animateDoors();
					}
					if(showTimes == 1) {
						keyBonus.getJackPot().stopAnimateDoors();
						mAnim.stopAnimateExcept(AnimationTypes.CAT);
						mAnim.set(AnimationTypes.SMOKE);
						mAnim.animate(AnimationTypes.WIN);
					}
					// The jackpot value is fetched at tick 3, added at tick 7, and EXIT follows at
					// tick 10, about 5 s after the doors open.
					if(showTimes == 3) {
						//звуковое сопровождение
						((GarageActivity)activity).getSManager().play(Sounds.KEYBAR);
						//запрос разера джекпота
						prize = keyBonus.getJackPot().getJackPotValue(inputVol);
					}
					if(showTimes == 7) {
						//звуковое сопровождение
						((GarageActivity)activity).getSManager().play(Sounds.MONEY);
						win += prize;
						tWin.writeText(""+win);
					}
					if(showTimes == 10) {
						showTimes=0;
						setSceneStatus(GameStatus.EXIT);
						break;
					}
					showTimes++;
					break;
				}
			}
		});
	}
	
	/**
	 * Устанавить статус для активной сцены
	 * @param status
	 */
	public synchronized void setSceneStatus(GameStatus status) {
		// This targets the scene of the current type, so the result depends on the last setScene
		// or setCurrentType call.
		getScene(getCurrentType()).setStatus(status);
	}
	
	/**
	 * Установить статус для сцены {type}
	 * @param type - тип сцены
	 * @param status - установливаемый статус сцены
	 */
	public synchronized void setSceneStatus(GameType type, GameStatus status) {
		getScene(type).setStatus(status);
	}
}
